/*
 * Exercises the app's main screen under Robolectric, signed in by HomeTestKit.signIn before every
 * test. It covers bottom tabs built from the SaaS UI config and the fallback and retry when that
 * config is empty or missing. It also covers the minutely config check, the organization switch,
 * back-key exit, forced logout and the expiry page. Links from pushes or other apps are routed
 * through the main screen's alias. Tests edit SaaS 7001's app_ui row in StandInCloud's store
 * before or after opening the screen, then wait with HomeTestKit.awaitMain, which advances the
 * main looper until the expected tabs, dialog or toast appear.
 */
package com.calverex.industry.home

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import com.calverex.industry.base.event.SwitchOrganizationEvent
import com.calverex.industry.home.HomeTestKit.awaitMain
import com.calverex.industry.home.HomeTestKit.started
import com.calverex.industry.home.main.ExpireActivity
import com.calverex.industry.home.main.MainActivity
import com.calverex.industry.microapp.ui.activity.MoreMicroAppActivity
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.industry.sdf.util.JwtUtil
import com.calverex.industry.webcontainer.api.WebLogoutEventModel
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.api.bean.PushBean
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.industry.home.HomeTestKit.mainWithTabs
import com.calverex.industry.home.HomeTestKit.openMain
import com.calverex.industry.home.HomeTestKit.pager
import com.calverex.industry.home.HomeTestKit.tabs
import com.calverex.industry.saas.api.util.SaasUtil
import com.alibaba.fastjson.JSONObject
import com.calverex.iotapp.common.kv.KvManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.cloud.SaasHost
import standin.cloud.StandInCloud
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeAppTest {
    /**
     * signIn also clears the SDF client singleton, so a call an earlier test left waiting cannot
     * hold up this test's calls.
     */
    @Before
    fun setUp() = HomeTestKit.signIn()

    /** The "UI config changed" dialog while it shows (the map tab may show its own). */
    private fun configDialog() =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(com.calverex.industry.tools.R.id.g) != null }

    /** The main screen opened by a link, as a push or another app opens it (through its alias). */
    private fun link(url: String): MainActivity = Robolectric.buildActivity(MainActivity::class.java, Intent()
        .setClassName(RuntimeEnvironment.getApplication(), "com.calverex.industry.home.main.MainActivity.alias")
        .putExtra("url", url)).setup().get()

    @Test
    fun mainShowsTheTabsOfTheSaasUiConfigAfterTheSaasIsChosen() {
        // With no SaaS id stored, the screen must pick one from the project code just put in the
        // key-value store, which the test expects to be 7001.
        SaasUtil.clearSaasId()
        KvManager.putString("project_code", "demo-plant")
        val main = mainWithTabs()
        // The tab order follows the config's bottom_navigation entries, five here, and the pager
        // holds one page per tab.
        assertEquals(listOf("home", "apps", "map", "device", "user"), tabs(main).tabList.map { it.menu })
        assertEquals(7001L, SaasUtil.getSaasId())
        assertEquals(5, pager(main).adapter!!.itemCount)
    }

    @Test
    fun aConfigWithoutTabsFallsBackToTheDeviceAndMeTabs() {
        // An emptied bottom_navigation leaves the config with no tabs, and the screen then shows
        // only the device and user tabs.
        StandInCloud.get().store().get("app_ui", "saas_id", "7001").getJSONArray("bottom_navigation").clear()
        assertEquals(listOf("device", "user"), tabs(mainWithTabs()).tabList.map { it.menu })
    }

    @Test
    fun aFailedConfigShowsTheErrorMaskWhoseRetryLoadsTheTabs() {
        val store = StandInCloud.get().store()
        val ui = store.get("app_ui", "saas_id", "7001")
        // The row is deleted so the config request fails; the screen is opened without waiting for
        // tabs, since none can come.
        store.delete("app_ui", "saas_id", "7001")
        val main = openMain().get()
        awaitMain { main.findViewById<Button>(R.id.b) != null }
        // The same row is put back before the retry, so the second request succeeds and five tabs
        // appear.
        store.insert("app_ui", ui)
        main.findViewById<Button>(R.id.b).performClick()
        awaitMain { tabs(main).tabList.size == 5 }
    }

    @Test
    fun aConfigChangedInTheCloudIsFoundByTheMinutelyCheckAndAppliesWhenConfirmed() {
        // The dialog sizes itself from its activity's display, which Robolectric gives real activity contexts only.
        val before = System.setProperty("robolectric.createActivityContexts", "true")
        try {
            val main = mainWithTabs()
            val ui = StandInCloud.get().store().get("app_ui", "saas_id", "7001")
            // Removing map from the stored row changes the cloud only; the screen keeps five tabs
            // until its check finds the change.
            ui.getJSONArray("bottom_navigation").removeIf { (it as JSONObject).getString("menu") == "map" }
            // Moving the looper clock on by 60 seconds lets the periodic config check fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            awaitMain { configDialog() != null }
            // The tab count falls to four only after this click, so a found change waits on the
            // user.
            configDialog()!!.findViewById<View>(com.calverex.industry.tools.R.id.g).performClick()
            awaitMain { tabs(main).tabList.size == 4 }
        } finally {
            // System.setProperty returned the earlier value into before; null means the property
            // was unset, so it is cleared rather than given a value.
            if (before == null) System.clearProperty("robolectric.createActivityContexts")
            else System.setProperty("robolectric.createActivityContexts", before)
        }
    }

    @Test
    fun theChosenTabIsKeptWhenTheScreenIsRecreated() {
        val controller = openMain()
        tabs(mainWithTabs(controller)).setCurrentItem(2)
        // recreate() destroys and rebuilds the activity through the same controller, so the chosen
        // index 2 must come back through saved state.
        controller.recreate()
        val main = mainWithTabs(controller)
        awaitMain { pager(main).currentItem == 2 }
    }

    @Test
    fun backTwiceQuicklyLeavesTheApp() {
        val main = mainWithTabs()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press is consumed (onKeyDown returns true) and leaves the screen open.
        // The second, sent at once with no clock advance, finishes it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
    }

    @Test
    fun anOrganizationSwitchAppliesTheNewTabsWithoutAsking() {
        val main = mainWithTabs()
        val ui = StandInCloud.get().store().get("app_ui", "saas_id", "7001")
        ui.getJSONArray("bottom_navigation").removeIf { (it as JSONObject).getString("menu") == "apps" }
        // Unlike the minutely check, the organization switch event applies the changed config
        // directly: four tabs, and no config dialog.
        ThingSmartSdk.getEventBus().post(SwitchOrganizationEvent("e200"))
        awaitMain { tabs(main).tabList.size == 4 }
        assertNull(configDialog())
    }

    @Test
    fun aWebPageThatForcesLogoutSignsTheUserOut() {
        mainWithTabs()
        // A valid JWT is saved first, so the test can see the logout event clear it, along with
        // the login and the stored SaaS id.
        JwtUtil.instance.saveToken("jwt-1", 3600)
        ThingSmartSdk.getEventBus().post(WebLogoutEventModel())
        assertEquals("", JwtUtil.instance.accessToken)
        assertFalse(PluginManager.service(IThingUserPlugin::class.java).userInstance.isLogin)
        assertNull(SaasUtil.getSaasId())
    }

    @Test
    fun anAppPastItsLastDayOpensTheExpiryPage() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        // The expiry date is read from the application's meta-data. The test writes a past date
        // into the package info that Robolectric serves, keeping any meta-data already there.
        info.metaData = (info.metaData ?: Bundle()).apply { putString("industry_app_expire_date", "2020-01-31") }
        val main = mainWithTabs()
        // started drains the intents the screen has started so far; the expiry page must be among
        // them.
        assertTrue(ExpireActivity::class.java.name in started(main))
    }

    @Test
    fun aTappedPushOpensItsLinkThroughTheMainScreensRouter() {
        mainWithTabs()
        val push = MicroServiceManager.getInstance().findServiceByInterface<PushCenterService>(PushCenterService::class.java.name)!!
        assertTrue(push.onPushClicked(PushBean("Report", "ready", "industryapp://industry_more_micro_app")))
        // The push click does not open its target itself. It starts the main screen's alias with
        // the link, and building MainActivity from that intent routes on to the micro-app list.
        val alias = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val routed = Robolectric.buildActivity(MainActivity::class.java, alias).setup().get()
        assertTrue(MoreMicroAppActivity::class.java.name in started(routed))
    }

    @Test
    fun aMicroAppLinkOpensThePageTheSaasHostGivesForItsUniversalId() {
        mainWithTabs()
        // The query travels Base64-encoded in the link; the opened page's address must carry it
        // decoded as its query string.
        val query = java.util.Base64.getEncoder().encodeToString("shift=night".toByteArray())
        val routed = link("industryapp://microApp?universalId=ua-orders&query=$query")
        var opened: Intent? = null
        // The first call to the SaaS host also makes its certificate and a JWT from a fresh ticket.
        awaitMain(30000) {
            // Pulls started intents until the micro-app web page is found or none remain, and
            // repeats for up to 30 seconds.
            opened = generateSequence { shadowOf(routed).nextStartedActivity }
                .firstOrNull { it.component?.className == MicroAppWebActivity::class.java.name }
            opened != null
        }
        assertEquals("https://${SaasHost.host()}/apps/orders/index.html?shift=night", opened!!.getStringExtra("Uri"))
        assertTrue(JwtUtil.instance.isTokenValid())
    }

    @Test
    fun aMicroAppLinkOpensSoonAfterTheSaasHostRefusesTheStoredJwt() {
        mainWithTabs()
        val query = java.util.Base64.getEncoder().encodeToString("shift=night".toByteArray())
        val url = "industryapp://microApp?universalId=ua-orders&query=$query"
        // Each call builds a fresh main screen from the same link and waits until it starts the
        // micro-app web page.
        fun opens(timeoutMs: Long) = link(url).let { routed ->
            awaitMain(timeoutMs) {
                generateSequence { shadowOf(routed).nextStartedActivity }.any { it.component?.className == MicroAppWebActivity::class.java.name }
            }
        }
        opens(30000)
        // The token in use after the first open is kept, so the second open can be shown to have
        // replaced it.
        val refused = JwtUtil.instance.accessToken
        // The JWT is still in date here, so the SaaS host's 1010 is what asks for a new one.
        StandInCloud.get().store().table("sdf_tokens").clear()
        // The second open has only 10 seconds: getting a new token after the refusal must not
        // stall the page.
        opens(10000)
        assertTrue(refused != JwtUtil.instance.accessToken)
    }

    @Test
    fun panelLinksLookTheDeviceUpAndOpenItsPanelOrCameraPanel() {
        mainWithTabs()
        // Each panel link is routed the same way; the toast names the kind of panel and the device
        // looked up by devId.
        link("industryapp://panel?devId=d3001")
        awaitMain { ShadowToast.getTextOfLatestToast() == "Panel: Boiler Sensor" }
        link("industryapp://cameraPanel?devId=d3001")
        awaitMain { ShadowToast.getTextOfLatestToast() == "Camera panel: Boiler Sensor" }
        // A device of another project is not found: the page shows the cloud's message.
        link("industryapp://panel?devId=d3004")
        awaitMain { ShadowToast.getTextOfLatestToast() == "no such device" }
    }

    @Test
    fun aMiniAppTabWhoseLinkHoldsAFlagWithoutValueOpens() {
        val pages = StandInCloud.get().store().get("app_ui", "saas_id", "7001").getJSONArray("page_ui")
        pages.map { it as JSONObject }.first { it.getString("code") == "apps" }
            .fluentPut("type", "miniapp").put("url", "miniapp://open?uniqueCode=orders&fullscreen")
        val main = mainWithTabs()
        tabs(main).setCurrentItem(1)
        awaitMain { main.supportFragmentManager.findFragmentByTag("f1") != null }
    }

    @Test
    fun theNativeUserTabIsTheMeScreen() {
        val main = mainWithTabs()
        // A tap on the tab, as the user switches pages: the pager jumps there without scrolling through the others.
        tabs(main).setCurrentItem(4)
        // Up to 30 seconds are allowed, and the check passes only once the view is attached and
        // visible (isShown).
        awaitMain(30000) { main.findViewById<View>(com.calverex.industry.account.R.id.rlItemAsset)?.isShown == true }
    }
}
