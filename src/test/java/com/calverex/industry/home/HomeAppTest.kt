package com.calverex.industry.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.industry.home.main.ExpireActivity
import com.calverex.industry.home.main.MainActivity
import com.calverex.industry.microapp.core.widget.tab.MicroAppBottomNavigationView
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.common.kv.KvManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.cloud.awaitCloud
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeAppTest {
    private fun openMain(): ActivityController<MainActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HomeApp().route(host, "ty_industry_main_activity", null, 0)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    private fun tabs(main: MainActivity) = main.findViewById<MicroAppBottomNavigationView>(R.id.a)

    @Test
    fun mainShowsTheTabsOfTheSaasUiConfigAfterTheSaasIsChosen() {
        HomeTestKit.signIn()
        SaasUtil.clearSaasId()
        KvManager.putString("project_code", "demo-plant")
        org.robolectric.shadows.ShadowLog.stream = System.out
        val main = openMain().get()
        HomeTestKit.awaitMain { tabs(main).tabList.isNotEmpty() && main.findViewById<ViewPager2>(R.id.e).adapter != null }
        assertEquals(listOf("home", "apps", "map", "device", "user"), tabs(main).tabList.map { it.menu })
        assertEquals(7001L, SaasUtil.getSaasId())
        assertEquals(5, main.findViewById<ViewPager2>(R.id.e).adapter!!.itemCount)
    }
}
