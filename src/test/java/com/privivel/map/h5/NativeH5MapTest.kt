/*
 * Opens the native H5 map page through its route and drives its web view bridge, checking what
 * each bridge call does on the native side and what it answers to the page. Every test goes
 * through open, which signs in, routes from a host activity, builds the started map page and waits
 * until its MapWebView has loaded the given URL. Bridge calls go through web.call with a method
 * name and JSON text. Answers sent back to the page are read from web.answers() in order and
 * parsed as JSON with a success flag.
 */
package com.privivel.map.h5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.alibaba.fastjson.JSON
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.HomeTestKit.awaitMain
import com.calverex.industry.home.HomeTestKit.find
import com.calverex.industry.device.activity.DevicesDetailActivity
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.jsbridge.event.WebPageCloseEventModel
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin
import com.calverex.smart.interior.standin.GeoFenceStandIn
import com.calverex.smart.map.mvp.presenter.MapViewPresenter
import com.privivel.map.h5.base.activity.NativeH5MapActivity
import com.privivel.map.h5.base.manager.DispatchService
import com.privivel.map.h5.base.manager.MapControlManager
import com.privivel.map.h5.base.webview.MapWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeH5MapTest {
    /** The map page as its route opens it, once its web view has loaded [url]. */
    private fun open(url: String): Pair<NativeH5MapActivity, MapWebView> {
        HomeTestKit.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The URL reaches the page in the route's bundle under "Uri".
        UrlRouter.execute(UrlRouter.makeBuilder(host, "native_h5_map", Bundle().apply { putString("Uri", url) }))
        val page = Robolectric.buildActivity(NativeH5MapActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var web: MapWebView? = null
        // Waits, with a limit of 30000, for the web view to appear in the page's view tree and
        // report the URL as its last loaded one; web is set inside the condition so it can be
        // returned.
        awaitMain(30000) { web = find<MapWebView>(page.window.decorView); web?.let { shadowOf(it).lastLoadedUrl } == url }
        return page to web!!
    }

    @Test
    fun nativeH5MapRouteOpensTheMapPageWhoseBridgeOpensADevice() {
        val (page, web) = open("https://saas.example/h5/map/fleet.html")
        // call returns true once the bridge takes the method, and the device id comes from the
        // JSON argument.
        assertTrue(web.call("plugin.industrydevice.deviceDetail", "{\"devId\":\"d3001\"}"))
        var opened: Intent? = null
        awaitMain(30000) { opened = shadowOf(page).nextStartedActivity; opened != null }
        assertEquals(DevicesDetailActivity::class.java.name, opened!!.component!!.className)
        // The bridge's devId is passed on as the DeviceId extra.
        assertEquals("d3001", opened!!.getStringExtra("DeviceId"))
    }

    @Test
    fun aCloseEventNamingTheMapPagesUrlClosesIt() {
        val page = open("https://saas.example/h5/map/fleet.html").first
        // A close event for another URL leaves the page open; only the page's own URL finishes it.
        // Both outcomes are read straight after post, with no wait.
        ThingSdk.getEventBus().post(WebPageCloseEventModel("https://saas.example/h5/map/hot.html"))
        assertFalse(page.isFinishing)
        ThingSdk.getEventBus().post(WebPageCloseEventModel("https://saas.example/h5/map/fleet.html"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun touchesOnAHotspotTheMapPageSentGoToThePageAndOthersToTheMap() {
        val (_, web) = open("https://saas.example/h5/map/hot.html")
        val map = MapControlManager.instance.mapView!!
        val mapTouches = mutableListOf<Float>()
        // Records the x of every touch the map receives, and consumes it.
        map.setOnTouchListener { _, ev -> mapTouches.add(ev.x); true }
        // Robolectric's web view takes no frame (its engine is a stand-in): the page gets the map's size, as on a device.
        DispatchService.setViewSize(map.width, map.height)
        // The page reports one hotspot, the upper-left quarter of a 200 x 200 page.
        web.call("plugin.industryhot.updateHot", "[{\"left\":0,\"top\":0,\"right\":100,\"bottom\":100,\"width\":200,\"height\":200}]")
        // Hands control to awaitMain once; its condition is already true.
        awaitMain { true }
        val w = map.width.toFloat(); val h = map.height.toFloat()
        fun tap(x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Each tap sends a down and then an up event at the same point to the web view, not to
            // the map.
            web.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
        // w/4 is 50 on the 200-wide page, inside the hotspot's 0..100, so the tap stays with the
        // page and the map gets nothing.
        tap(w / 4, h / 4)
        assertTrue(mapTouches.isEmpty())
        tap(w * 3 / 4, h * 3 / 4)
        // Outside the hotspot both events are passed to the map, each with x = 3w/4.
        assertEquals(listOf(w * 3 / 4, w * 3 / 4), mapTouches)
    }

    @Test
    fun markerListDrawsTheMarkersAndAnswersThePageWithThem() {
        val (_, web) = open("https://saas.example/h5/map/fleet.html")
        web.call("plugin.industrymap.markerList", "[{\"id\":\"pump-7\",\"lat\":30.28,\"lng\":120.16,\"url\":\"\"}]")
        awaitMain { web.answers().isNotEmpty() }
        // The first answer is the reply to markerList; on failure the raw JSON is shown as the
        // message.
        val answer = JSON.parseObject(web.answers()[0] as String)
        assertTrue(answer.toJSONString(), answer.getBooleanValue("success"))
        val marker = answer.getJSONArray("data").getJSONObject(0)
        // The page's id comes back as businessId, and its lat comes back under
        // industryMapMarkerOptions.latitude.
        assertEquals("pump-7", marker.getString("businessId"))
        assertEquals(30.28, marker.getJSONObject("industryMapMarkerOptions").getDoubleValue("latitude"), 1e-5)
    }

    @Test
    fun clearMarkersTakesTheMarkersThePageDrewOffTheMap() {
        val (_, web) = open("https://saas.example/h5/map/fleet.html")
        web.call("plugin.industrymap.markerList", "[{\"id\":\"pump-7\",\"lat\":30.28,\"lng\":120.16,\"url\":\"\"}]")
        awaitMain { web.answers().isNotEmpty() }
        // The presenter is a private static field, read by reflection with a null receiver.
        val presenter = MapControlManager::class.java.getDeclaredField("presenter").apply { isAccessible = true }
            .get(null) as MapViewPresenter
        assertEquals(1, presenter.markers.size)
        web.call("plugin.industrymap.clearMarkers", "{}")
        awaitMain { true }
        assertTrue(presenter.markers.isEmpty())
    }

    @Test
    fun aMapTypeChangeWithoutATypeIsAnsweredAsAFailure() {
        val (_, web) = open("https://saas.example/h5/map/fleet.html")
        web.call("plugin.industrymap.changeMapType", "{}")
        awaitMain { web.answers().isNotEmpty() }
        // An empty argument has no type, and the answer's success flag is false.
        assertFalse(JSON.parseObject(web.answers()[0] as String).getBooleanValue("success"))
    }

    @Test
    fun aCircleWithOnlyCentreAndRadiusIsDrawnWithTheBeansDefaults() {
        val (_, web) = open("https://saas.example/h5/map/fleet.html")
        web.call("plugin.industrymap.addCircle", "{\"lat\":30.28,\"lng\":120.16,\"radius\":500}")
        awaitMain { web.answers().isNotEmpty() }
        val answer = JSON.parseObject(web.answers()[0] as String)
        assertTrue(answer.toJSONString(), answer.getBooleanValue("success"))
        // Only centre and radius are given, yet the call succeeds and answers with a non-empty
        // data string.
        assertTrue(answer.getString("data").isNotEmpty())
    }

    @Test
    fun aGeofenceAddedThroughTheBridgeIsKeptThenRemoved() {
        val (_, web) = open("https://saas.example/h5/map/fleet.html")
        // The service registered for the interface is cast to GeoFenceStandIn so its geoFences
        // list can be read.
        val plugin = PluginManager.service(IThingGeoFenceOperatePlugin::class.java) as GeoFenceStandIn
        web.call("plugin.industrygeofence.addGeoFence", "{\"id\":\"yard\",\"lat\":30.28,\"lng\":120.16,\"radius\":200,\"type\":\"enter\"}")
        // The fence is read without waiting, so it must be stored before call returns.
        val fence = plugin.geoFences.single()
        assertEquals("yard", fence.geoFenceId)
        // The type "enter" is stored as 1, and the radius 200 is kept as given.
        assertEquals(1, fence.type)
        assertEquals(200, fence.geoFenceRadius)
        repeat(2) { web.call("plugin.industrygeofence.removeGeoFence", "{\"geoId\":\"yard\"}") }
        // Three answers: the add, the first removal of "yard", then the second removal, which
        // finds nothing and fails.
        assertEquals(listOf(true, true, false), web.answers().map { JSON.parseObject(it as String).getBooleanValue("success") })
        assertTrue(plugin.geoFences.isEmpty())
    }
}
