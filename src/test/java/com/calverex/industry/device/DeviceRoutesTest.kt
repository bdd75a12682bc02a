package com.calverex.industry.device

import android.app.Activity
import android.os.Bundle
import com.calverex.industry.device.activity.DevicesDetailActivity
import com.calverex.industry.device_detail.IndustryDeviceDetailActivity
import com.calverex.industry.device_detail.IndustryIPCBaseInfoActivity
import com.calverex.industry.devkit.ui.HybridDebugActivity
import com.calverex.industry.devkit.ui.OldMainActivity
import com.calverex.smart.api.router.UrlRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Routes of the device modules, opened through the registry as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class DeviceRoutesTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun open(target: String, vararg extras: Pair<String, Any>): String? {
        val bundle = Bundle().apply { extras.forEach { (k, v) -> if (v is Int) putInt(k, v) else putString(k, v.toString()) } }
        UrlRouter.execute(UrlRouter.h(host, target, bundle))
        val intent = shadowOf(host).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return intent?.component?.className
    }

    @Test
    fun thePanelsMoreRoutesOpenTheDetailPagesAndConsumerRoutesAreBlocked() {
        // The start pipeline's URL interceptor turns panelMore into the device app's detail route.
        val more = Bundle().apply { putString("extra_panel_dev_id", "d3001") }
        UrlRouter.execute(UrlRouter.h(host, "panelMore", more))
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DevicesDetailActivity::class.java.name, detail.component?.className)
        assertEquals("d3001", detail.getStringExtra("DeviceId"))

        assertEquals(IndustryDeviceDetailActivity::class.java.name, open("panelMoreNew", "extra_panel_dev_id" to "d3001"))
        assertEquals(IndustryIPCBaseInfoActivity::class.java.name, open("industryIPCDevBaseInfo", "intent_devid" to "d3001"))
        assertFalse(UrlRouter.execute(UrlRouter.h(host, "smartScene", Bundle())))
    }

    @Test
    fun theDevKitRoutesOpenTheDebugPages() {
        assertEquals(HybridDebugActivity::class.java.name, open("hybrid_debug"))
        assertEquals(OldMainActivity::class.java.name, open("industry_main_old_page"))
    }
}
