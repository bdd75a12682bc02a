package com.calverex.industry.device

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.industry.home.HomeApp
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.main.MainActivity
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.iotapp.common.kv.KvManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.cloud.awaitCloud
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceTabTest {
    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theMainScreensDeviceTabListsTheProjectsDevicesFromTheCloud() {
        HomeTestKit.signIn()
        SaasUtil.clearSaasId()
        KvManager.putString("project_code", "demo-plant")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HomeApp().route(host, "ty_industry_main_activity", null, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = main.findViewById<ViewPager2>(com.calverex.industry.home.R.id.e)
        HomeTestKit.awaitMain { pager.adapter != null }
        pager.currentItem = 3
        val names = { texts(main.window.decorView, R.id.tv_device_name) }
        // The tab loads its statistics and then each page's list: give a loaded machine time.
        awaitCloud(30000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); names().isNotEmpty() }
        assertEquals(listOf("Boiler Sensor", "Line Gateway", "Door Contact"), names())
        // The demo seed gives the boiler sensor permission "all": a tap on it goes on to the device's panel.
        var row: View = find(main.window.decorView, "Boiler Sensor")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        HomeTestKit.awaitMain { ShadowToast.getTextOfLatestToast() == "Panel: Boiler Sensor" }
    }
}
