package com.calverex.industry.microapp.web

import android.app.Activity
import android.content.pm.ActivityInfo
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.HomeTestKit.awaitMain
import com.calverex.industry.home.HomeTestKit.find
import com.calverex.industry.microapp.api.MicroAppTicketUtil
import com.calverex.industry.microapp.web.base.webview.MicroAppLandscapeWebActivity
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.smart.api.service.H5Service
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.jsbridge.dsbridge.DWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebContainerTest {
    @Test
    fun h5ServiceOpensTheContainerWhoseBridgeGivesTheUserATicket() {
        HomeTestKit.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "https://saas.example/apps/orders/index.html"
        MicroServiceManager.getInstance().findServiceByInterface<H5Service>(H5Service::class.java.name)!!
            .openWebPage(host, url, null)
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(MicroAppWebActivity::class.java, intent).setup().get()
        var found: DWebView? = null
        awaitMain { found = find<DWebView>(page.window.decorView)?.takeIf { shadowOf(it).lastLoadedUrl != null }; found != null }
        val view = found!!
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        assertTrue(view.call("plugin.ticket.ticket", "{}"))
        awaitMain { view.answers().isNotEmpty() }
        val ticket = MicroAppTicketUtil.getTicket()
        assertTrue(ticket.isNotEmpty() && (view.answers()[0] as String).contains(ticket))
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
