package com.calverex.industry.microapp.web

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.HomeTestKit.awaitMain
import com.calverex.industry.home.HomeTestKit.find
import com.calverex.industry.microapp.api.MicroAppTicketUtil
import com.calverex.industry.microapp.web.base.webview.MicroAppLandscapeWebActivity
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.smart.api.service.H5Service
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.jsbridge.data.ResponseData
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.jsbridge.dsbridge.DWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.cloud.SaasHost

@RunWith(RobolectricTestRunner::class)
class WebContainerTest {
    /** The container page the H5 service opens for [url], and its web view once it has loaded the page. */
    private fun open(url: String): Pair<MicroAppWebActivity, DWebView> {
        HomeTestKit.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MicroServiceManager.getInstance().findServiceByInterface<H5Service>(H5Service::class.java.name)!!
            .openWebPage(host, url, null)
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(MicroAppWebActivity::class.java, intent).setup().get()
        var found: DWebView? = null
        awaitMain { found = find<DWebView>(page.window.decorView)?.takeIf { shadowOf(it).lastLoadedUrl != null }; found != null }
        assertEquals(url, shadowOf(found).lastLoadedUrl)
        return page to found!!
    }

    @Test
    fun h5ServiceOpensTheContainerWhoseBridgeGivesTheUserATicket() {
        val view = open("https://saas.example/apps/orders/index.html").second
        assertTrue(view.call("plugin.ticket.ticket", "{}"))
        awaitMain { view.answers().isNotEmpty() }
        val ticket = MicroAppTicketUtil.getTicket()
        assertTrue(ticket.isNotEmpty() && (view.answers()[0] as String).contains(ticket))
    }

    @Test
    fun aPageOpensPagesOfItsSaasHostOnly() {
        PreferencesUtil.set("oem_saas_host", "saas.example")
        val (page, view) = open("https://saas.example/apps/orders/index.html")
        assertTrue(view.call("plugin.microapp.openUrl", "@other.example/x"))
        assertTrue(view.call("plugin.microapp.openUrl", "/apps/parts/index.html"))
        assertEquals(listOf(false, true), view.answers().map { (it as ResponseData).isSuccess })
        awaitMain { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals("https://saas.example/apps/parts/index.html", shadowOf(page).nextStartedActivity.getStringExtra("Uri"))
    }

    @Test
    fun aPageOpensAMicroAppByTheUniversalIdItGives() {
        PreferencesUtil.set("oem_saas_host", SaasHost.host())
        val (page, view) = open("https://${SaasHost.host()}/apps/index.html")
        assertTrue(view.call("plugin.microapp.openMicroApp", "{}"))
        assertTrue(view.call("plugin.microapp.openMicroApp", "{\"universalId\":\"ua-orders\"}"))
        // The first call to the SaaS host also makes its certificate and a JWT from a fresh ticket.
        awaitMain(30000) { view.answers().size == 2 }
        assertEquals(listOf(false, true), view.answers().map { (it as JSONObject).getBooleanValue("success") })
        assertEquals("https://${SaasHost.host()}/apps/orders/index.html", shadowOf(page).nextStartedActivity.getStringExtra("Uri"))
    }

    @Test
    fun theMenuSheetReloadsThePage() {
        val url = "https://saas.example/apps/orders/index.html"
        val (page, view) = open(url)
        view.loadUrl("about:blank")
        page.findViewById<View>(R.id.q).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.w).performClick()
        awaitMain { shadowOf(view).lastLoadedUrl == url }
    }

    @Test
    fun aMicroAppPageAskingForLandscapeOpensInTheLandscapePage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.d(UrlRouter.g(host, "micro_app_web").c("Uri", "https://saas.example/apps/board/index.html?ty_landscape=true"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MicroAppLandscapeWebActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(MicroAppLandscapeWebActivity::class.java, intent).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)
    }
}
