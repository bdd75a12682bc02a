package com.privivel.map.h5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.HomeTestKit.awaitMain
import com.calverex.industry.home.HomeTestKit.find
import com.calverex.industry.device.activity.DevicesDetailActivity
import com.calverex.smart.api.router.UrlRouter
import com.privivel.map.h5.base.activity.NativeH5MapActivity
import com.privivel.map.h5.base.webview.MapWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeH5MapTest {
    @Test
    fun nativeH5MapRouteOpensTheMapPageWhoseBridgeOpensADevice() {
        HomeTestKit.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "https://saas.example/h5/map/fleet.html"
        UrlRouter.execute(UrlRouter.makeBuilder(host, "native_h5_map", Bundle().apply { putString("Uri", url) }))
        val page = Robolectric.buildActivity(NativeH5MapActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var web: MapWebView? = null
        awaitMain(30000) { web = find<MapWebView>(page.window.decorView); web?.let { shadowOf(it).lastLoadedUrl } == url }
        assertTrue(web!!.call("plugin.industrydevice.deviceDetail", "{\"devId\":\"d3001\"}"))
        var opened: Intent? = null
        awaitMain(30000) { opened = shadowOf(page).nextStartedActivity; opened != null }
        assertEquals(DevicesDetailActivity::class.java.name, opened!!.component!!.className)
        assertEquals("d3001", opened!!.getStringExtra("DeviceId"))
    }
}
