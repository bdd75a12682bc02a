/*
 * Opens device-module routes through UrlRouter from a plain host Activity, then checks which
 * activity each route started, or the toast and cloud state it left behind. open builds a Bundle
 * from key-value pairs, runs the route, and reads the next started intent from the host and then
 * from the application. The scanner tests wait until AppRun.started reports the scanner's intent,
 * build ScanCodeActivity from it, type a code and press OK. The hybrid debug test sets the
 * activity-contexts property itself and restores it in a finally block.
 */
package com.calverex.industry.device

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.calverex.iotapp.common.kv.KvManager
import com.google.android.material.textfield.TextInputLayout
import com.calverex.industry.devkit.R as DevkitR
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.industry.microapp.web.utils.MicroAppRequestHeaderUtil
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.app.AppRun
import com.calverex.industry.device.activity.DevicesDetailActivity
import com.calverex.industry.device_detail.IndustryDeviceDetailActivity
import com.calverex.industry.device_detail.IndustryIPCBaseInfoActivity
import com.calverex.industry.devkit.ui.HybridDebugActivity
import com.calverex.industry.devkit.ui.OldMainActivity
import com.calverex.industry.runtime.api.RuntimeService
import com.calverex.iotapp.LinkTestKit
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scankit.qrcode.ScanCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

/** Routes of the device modules, opened through the registry as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class DeviceRoutesTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own set-up host activity.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun open(target: String, vararg extras: Pair<String, Any>): String? {
        // Int values go in with putInt and anything else with putString of its toString(); for
        // example, "intent_devid" to "d3001" becomes a string extra.
        val bundle = Bundle().apply { extras.forEach { (k, v) -> if (v is Int) putInt(k, v) else putString(k, v.toString()) } }
        UrlRouter.execute(UrlRouter.h(host, target, bundle))
        // The host is asked first, then the application; when neither started anything, the result
        // is null.
        val intent = shadowOf(host).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return intent?.component?.className
    }

    @Test
    fun thePanelsMoreRoutesOpenTheDetailPagesAndConsumerRoutesAreBlocked() {
        // The start pipeline's URL interceptor turns panelMore into the device app's detail route.
        val more = Bundle().apply { putString("extra_panel_dev_id", "d3001") }
        // open is not used here because the test also reads an extra from the started intent.
        UrlRouter.execute(UrlRouter.h(host, "panelMore", more))
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DevicesDetailActivity::class.java.name, detail.component?.className)
        // The id given as extra_panel_dev_id arrives as the DeviceId extra.
        assertEquals("d3001", detail.getStringExtra("DeviceId"))

        assertEquals(IndustryDeviceDetailActivity::class.java.name, open("panelMoreNew", "extra_panel_dev_id" to "d3001"))
        assertEquals(IndustryIPCBaseInfoActivity::class.java.name, open("industryIPCDevBaseInfo", "intent_devid" to "d3001"))
        // A panel's "more" action and a camera's base info are redirected to the new detail pages.
        assertEquals(IndustryDeviceDetailActivity::class.java.name,
            open("panelAction", "action" to "gotoPanelMore", "extra_panel_dev_id" to "d3001"))
        assertEquals(IndustryIPCBaseInfoActivity::class.java.name, open("dev_base_info", "intent_devid" to "d3001"))
        // execute returns false for smartScene, so that route is not opened.
        assertFalse(UrlRouter.execute(UrlRouter.h(host, "smartScene", Bundle())))
    }

    /**
     * For example, query("a2002") puts {"assetId":"a2002"} under the key "query".
     */
    private fun query(assetId: String) = Bundle().apply { putString("query", """{"assetId":"$assetId"}""") }

    @Test
    fun theActivatorRouteOpensTheActivatorInTheAssetsHome() {
        LinkTestKit.signInDemo()
        UrlRouter.execute(UrlRouter.h(host, "industry_native_page_activator_main", query("a2002")))
        // The pairing stand-in names the home it was asked to add devices to: the asset's device group.
        awaitCloud(30000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Add device: home 4002", ShadowToast.getTextOfLatestToast())
        val runtime = MicroContext.a(RuntimeService::class.java.name) as RuntimeService
        // The route also leaves a2002 as the RuntimeService's asset id.
        assertEquals("a2002", runtime.getAssetId())
    }

    private fun awaitScanner(): ScanCodeActivity {
        var intent: Intent? = null
        // AppRun.started(host) is polled on each pass until it yields an intent; the scanner is
        // then built from that intent.
        awaitCloud(30000) { shadowOf(Looper.getMainLooper()).idle(); intent = AppRun.started(host); intent != null }
        return Robolectric.buildActivity(ScanCodeActivity::class.java, intent).setup().get()
    }

    private fun scan(scanner: ScanCodeActivity, code: String) {
        scanner.code.setText(code)
        AccountTestKit.clickText(scanner, "OK")
        // The scan counts as handled once the scanner is finishing.
        awaitCloud(30000) { shadowOf(Looper.getMainLooper()).idle(); scanner.isFinishing }
    }

    @Test
    fun theActivatorScanRouteBindsTheScannedDeviceToTheAsset() {
        LinkTestKit.signInDemo()
        UrlRouter.execute(UrlRouter.h(host, "industry_native_page_activator_scan", query("a2002")))
        scan(awaitScanner(), "uuid-d3001")
        val store = StandInCloud.get().store()
        // The cloud row for uuid-d3001 now has asset_id a2002, and no toast was shown on the way.
        awaitCloud(30000) { store.find("devices", "uuid", "uuid-d3001").getString("asset_id") == "a2002" }
        assertNull(ShadowToast.getTextOfLatestToast())
        // A code the cloud does not know (2306) is answered with the app's own message.
        UrlRouter.execute(UrlRouter.g(host, "scan"))
        scan(awaitScanner(), "uuid-unknown")
        awaitCloud(30000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
        // The toast is the host's R.string.u text.
        assertEquals(host.getString(R.string.u), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDevKitRoutesOpenTheDebugPages() {
        assertEquals(HybridDebugActivity::class.java.name, open("hybrid_debug"))
        assertEquals(OldMainActivity::class.java.name, open("industry_main_old_page"))
    }

    @Test
    fun theOldMainPageShowsTheProjectsUiConfig() {
        LinkTestKit.signInDemo()
        // The project code is stored before the page opens, so the page loads the config for
        // demo-plant.
        KvManager.putString("project_code", "demo-plant")
        UrlRouter.execute(UrlRouter.g(host, "industry_main_old_page"))
        val page = Robolectric.buildActivity(OldMainActivity::class.java, AppRun.started(host)).setup().get()
        val json = page.findViewById<TextView>(DevkitR.id.r)
        // The JSON text fills in asynchronously; once it is not empty, it is parsed and its bottom
        // navigation menus are checked in order.
        awaitCloud(30000) { shadowOf(Looper.getMainLooper()).idle(); json.text.isNotEmpty() }
        val config = JSON.parseObject(json.text.toString())
        assertEquals(listOf("home", "apps", "map", "device", "user"), config.getJSONObject("bottomNavigation").getJSONArray("menus"))
        // The config has a home page: its request is offered.
        assertEquals(View.VISIBLE, page.findViewById<View>(DevkitR.id.i).visibility)
    }

    @Test
    fun theHybridDebugPageOpensAUriAndItsSavedHeadersGoToMicroAppPages() {
        // The old value is saved so that the finally block can restore it even when an assertion
        // fails.
        val contexts = System.getProperty("robolectric.createActivityContexts")
        System.setProperty("robolectric.createActivityContexts", "true")
        try {
            UrlRouter.execute(UrlRouter.g(host, "hybrid_debug"))
            val asked = AppRun.started(host)
            // A var holding the controller, so the page can be destroyed and built again from the
            // same intent.
            var page = Robolectric.buildActivity(HybridDebugActivity::class.java, asked).setup()
            val debug = page.get()
            debug.findViewById<TextInputLayout>(DevkitR.id.f).editText!!.setText("https://example.test/app.html")
            debug.findViewById<View>(DevkitR.id.b).performClick()
            // Pressing DevkitR.id.b starts MicroAppWebActivity with the typed address in its "Uri"
            // extra.
            val web = AppRun.started(debug)!!
            assertEquals(MicroAppWebActivity::class.java.name, web.component?.className)
            assertEquals("https://example.test/app.html", web.getStringExtra("Uri"))

            debug.findViewById<View>(DevkitR.id.a).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(DevkitR.id.d).setText("x-debug-env")
            dialog.findViewById<EditText>(DevkitR.id.g).setText("staging")
            // The dialog's name and value fields add the header x-debug-env: staging, which
            // buildHeaders returns at once.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertEquals("staging", MicroAppRequestHeaderUtil.buildHeaders()["x-debug-env"])

            // Closing the page keeps its headers for the next time and stops sending them meanwhile.
            page.pause().stop().destroy()
            assertNull(MicroAppRequestHeaderUtil.buildHeaders()["x-debug-env"])
            // Rebuilding the page from the same intent makes the saved header come back.
            page = Robolectric.buildActivity(HybridDebugActivity::class.java, asked).setup()
            assertEquals("staging", MicroAppRequestHeaderUtil.buildHeaders()["x-debug-env"])
            // The second page is destroyed as well, so the header is not sent once the test has
            // ended.
            page.pause().stop().destroy()
        } finally {
            if (contexts == null) System.clearProperty("robolectric.createActivityContexts")
            else System.setProperty("robolectric.createActivityContexts", contexts)
        }
    }
}
