/*
 * Checks what the main screen's tab pages show under Robolectric, each test signed in on SaaS
 * 7001. The pages come from the app_ui row in StandInCloud's store. The home tab's dynamic page
 * has a quick-entry grid, a header with an unread dot, and a web widget. The apps and map tabs are
 * web views, and mini-app tabs run in their own runtime. A user tab is switched to a dynamic page
 * with an account title, a message cell and organization details. Helpers switch tabs, then poll
 * the main looper through awaitMain until a web view has loaded a URL or a dynamic page shows the
 * expected row count. They then lay the rows out so their view holders can be read.
 */
package com.calverex.industry.microapp

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.account.activity.MyAccountActivity
import com.calverex.industry.account.activity.OrganizationActivity
import com.calverex.industry.account.activity.SettingActivity
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.HomeTestKit.awaitMain
import com.calverex.industry.home.HomeTestKit.find
import com.calverex.industry.home.HomeTestKit.mainWithTabs
import com.calverex.industry.home.HomeTestKit.tabs
import com.calverex.industry.home.main.MainActivity
import com.calverex.industry.microapp.core.widget.title.MicroAppAccountTitleWidget
import com.calverex.industry.microapp.hybridwidget.view.WidgetWebView
import com.calverex.industry.microapp.ui.fragment.DynamicFragment
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.industry.microapp.web.base.webview.LazyMicroAppWebFragment
import com.calverex.smart.jsbridge.dsbridge.DWebView
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.privivel.map.h5.base.webview.MapWebView
import com.alibaba.fastjson.JSONObject
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.api.service.MicroServiceManager
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppFragmentServiceImpl
import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.cloud.SaasHost
import standin.cloud.StandInCloud

@RunWith(RobolectricTestRunner::class)
class TabPagesTest {
    /**
     * signIn clears the SDF client singleton, so every test starts without calls left waiting by
     * an earlier one.
     */
    @Before
    fun setUp() = HomeTestKit.signIn()

    /**
     * A getter, so each use asks SaasHost for the host at that moment.
     */
    private val saasHost get() = SaasHost.host()

    /** The web view of the tab at [index] once it has loaded its page. */
    private inline fun <reified T : DWebView> tabWeb(main: MainActivity, index: Int): T {
        tabs(main).setCurrentItem(index)
        var web: T? = null
        // The reified type lets find look for the tab's own web view subclass; a view counts only
        // once its shadow has recorded a loaded URL.
        awaitMain(30000) { web = find<T>(main.window.decorView)?.takeIf { shadowOf(it).lastLoadedUrl != null }; web != null }
        return web!!
    }

    /** The dynamic page showing [count] rows (the home tab's 2, a user tab's 3) and its rows, laid out. */
    private fun homeRows(main: MainActivity, count: Int = 2): Pair<View, RecyclerView> {
        var root: View? = null
        var list: RecyclerView? = null
        awaitMain(30000) {
            // Every DynamicFragment with a view is checked, since the pager may keep several. A
            // page whose list has exactly count rows is taken, and a later match in the same pass
            // replaces an earlier one.
            for (page in main.supportFragmentManager.fragments.filterIsInstance<DynamicFragment>().mapNotNull { it.view }) {
                // The list is the first child of swipe_layout_container; a missing container or
                // child gives null, which counts as 0 rows.
                val rows = page.findViewById<ViewGroup>(R.id.swipe_layout_container)?.getChildAt(0) as RecyclerView?
                if ((rows?.adapter?.itemCount ?: 0) == count) { root = page; list = rows }
            }
            list != null
        }
        // Measuring and laying out a 1080 by 2000 frame creates the holders, so callers can read
        // rows by adapter position.
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 2000)
        return root!! to list!!
    }

    /** The user tab as a dynamic page with no address: the app's own account title and cells. */
    private fun dynamicUserTab() = StandInCloud.get().store().get("app_ui", "saas_id", "7001")
        .getJSONArray("page_ui").getJSONObject(4).apply { put("type", "dynamic"); put("url", "") }

    @Test
    fun homeTabShowsTheDynamicPageOfTheCloud() {
        val (page, list) = homeRows(mainWithTabs())
        val grid = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.B)
        // The grid found in row 0 must hold the five quick entries of the stored data.
        assertEquals(5, grid.adapter!!.itemCount)
        val header = page.findViewById<ViewGroup>(R.id.dynamic_header)
        assertEquals("Demo Plant", header.findViewById<TextView>(com.calverex.smart.uicommoncomponents.R.id.P).text)
    }

    @Test
    fun pullingTheHomeTabDownShowsThePageAsTheCloudHasItNow() {
        val (page, list) = homeRows(mainWithTabs())
        // gridSize lays the list out again before each read, since refreshed rows get holders only
        // after a new layout.
        fun gridSize(): Int {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.B).adapter!!.itemCount
        }
        assertEquals(5, gridSize())
        // Deleting SaaS 7001's quick_entries rows changes the cloud only; the page shows it after
        // the refresh, where the grid falls from 5 items to 1.
        StandInCloud.get().store().delete("quick_entries", "saas_id", "7001")
        // The refresh is started through the layout's isRefreshing property rather than a drag
        // gesture.
        page.findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container).isRefreshing = true
        awaitMain(30000) { gridSize() == 1 }
    }

    @Test
    fun homeTabsTitleShowsTheUnreadDotAndItsMessageIconOpensTheMessageCentre() {
        val main = mainWithTabs()
        val header = homeRows(main).first.findViewById<ViewGroup>(R.id.dynamic_header)
        awaitMain(30000) { header.findViewById<View>(R.id.tvNotify)?.visibility == View.VISIBLE }
        // This call drains the intents started so far, so the list read after the click holds only
        // what the click started.
        HomeTestKit.started(main)
        (header.findViewById<View>(R.id.tvNotify).parent as View).performClick()
        assertEquals(listOf(MessageContainerActivity::class.java.name), HomeTestKit.started(main))
    }

    @Test
    fun aDynamicUserTabsAccountTitleOpensTheSettingsAndTheAccountInfo() {
        // The stored config is edited before the screen opens, since the tabs are built from it at
        // start.
        dynamicUserTab()
        val main = mainWithTabs()
        tabs(main).setCurrentItem(4)
        var title: MicroAppAccountTitleWidget? = null
        awaitMain(30000) { title = find<MicroAppAccountTitleWidget>(main.window.decorView); title != null }
        HomeTestKit.started(main)
        val icons = title!!.findViewById<ViewGroup>(com.calverex.smart.uicommoncomponents.R.id.u)
        // The settings icon is taken as the last child of the icon group, so an icon added after
        // it would change the target.
        icons.getChildAt(icons.childCount - 1).performClick()
        assertEquals(listOf(SettingActivity::class.java.name), HomeTestKit.started(main))
        title!!.findViewById<View>(R.id.q).performClick()
        assertEquals(listOf(MyAccountActivity::class.java.name), HomeTestKit.started(main))
    }

    @Test
    fun aDynamicUserTabsMessageCentreCellShowsTheUnreadDotAndOpensTheMessageCentre() {
        dynamicUserTab()
        val main = mainWithTabs()
        tabs(main).setCurrentItem(4)
        // The dynamic user page has three rows, which tells it apart from the home page's two.
        val list = homeRows(main, 3).second
        fun messageCell(): View {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            // The message centre is the second cell (child 1) of row 0. It is looked up after each
            // new layout, since holders can be rebound.
            return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.cell_container).getChildAt(1)
        }
        awaitMain(30000) { messageCell().findViewById<View>(R.id.tv_badge).visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.message_center), messageCell().findViewById<TextView>(R.id.tv_title).text)
        HomeTestKit.started(main)
        messageCell().performClick()
        assertEquals(listOf(MessageContainerActivity::class.java.name), HomeTestKit.started(main))
    }

    @Test
    fun homeTabsWebWidgetLoadsItsPageAndOpensALinkOfItsPageOnTheSaasHost() {
        val main = mainWithTabs()
        // Row 1 of the home page holds the web widget.
        val row = homeRows(main).second.findViewHolderForAdapterPosition(1)!!.itemView
        var web: WidgetWebView? = null
        awaitMain(30000) { web = find<WidgetWebView>(row)?.takeIf { shadowOf(it).lastLoadedUrl != null }; web != null }
        // The widget loads its page from the SaaS host with isWebView=1 appended.
        assertEquals("https://$saasHost/widgets/energy/index.html?isWebView=1", shadowOf(web).lastLoadedUrl)
        // The call stands for the page's script calling the bridge; the relative path must come
        // out on the SaaS host, as the Uri extra checked below shows.
        assertTrue(web!!.call("plugin.microapp.openUrl", "/apps/orders/index.html"))
        val app = RuntimeEnvironment.getApplication()
        var opened: Intent? = null
        // The page is started from the application context, so the intent is read from the
        // application's shadow, not the activity's.
        awaitMain(30000) { opened = shadowOf(app).nextStartedActivity; opened != null }
        assertEquals(MicroAppWebActivity::class.java.name, opened!!.component!!.className)
        assertEquals("https://$saasHost/apps/orders/index.html", opened!!.getStringExtra("Uri"))
    }

    @Test
    fun aRedrawnHomeTabDestroysTheWebWidgetsEarlierWebView() {
        val list = homeRows(mainWithTabs()).second
        var first: WidgetWebView? = null
        awaitMain(30000) { first = find<WidgetWebView>(list.findViewHolderForAdapterPosition(1)!!.itemView)?.takeIf { shadowOf(it).lastLoadedUrl != null }; first != null }
        // The rows are drawn anew, so the widget's row is bound again and shows a new web view.
        list.adapter!!.notifyDataSetChanged()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val again = find<WidgetWebView>(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(again != null && again !== first)
        assertTrue(shadowOf(first).wasDestroyCalled())
    }

    @Test
    fun appsTabLoadsTheMicroAppPageOnTheSaasHost() {
        val main = mainWithTabs()
        val web = tabWeb<DWebView>(main, 1)
        assertTrue(main.supportFragmentManager.fragments.any { it is LazyMicroAppWebFragment })
        assertEquals("https://$saasHost/apps/index.html", shadowOf(web).lastLoadedUrl)
        // Besides the apps index address, the load must carry a Referer header.
        assertTrue(shadowOf(web).lastAdditionalHttpHeaders.containsKey("Referer"))
    }

    @Test
    fun theAppsTabsPageShowsALiveWebViewAgainAfterItsViewIsRebuilt() {
        val main = mainWithTabs()
        val web = tabWeb<DWebView>(main, 1)
        val page = main.supportFragmentManager.fragments.single { it is LazyMicroAppWebFragment }
        // The page's view is torn down and made again, as when it is replaced and popped back.
        main.supportFragmentManager.beginTransaction().detach(page).commitNow()
        main.supportFragmentManager.beginTransaction().attach(page).commitNow()
        assertTrue(find<DWebView>(page.requireView()) === web)
        assertTrue(!shadowOf(web).wasDestroyCalled())
    }

    @Test
    fun mapTabAnswersItsPageTheAddressOfAPointFromTheCloud() {
        val web = tabWeb<MapWebView>(mainWithTabs(), 2)
        assertEquals("https://$saasHost/h5/map/index.html", shadowOf(web).lastLoadedUrl)
        // The call passes the point's coordinates as a JSON string. answers() collects what the
        // app sends back to the page, and the first answer must hold the address the cloud has for
        // that point.
        assertTrue(web.call("plugin.industrymap.changeAddress", "{\"lat\":30.2801,\"lng\":120.1601}"))
        awaitMain(30000) { web.answers().isNotEmpty() }
        assertTrue((web.answers()[0] as String).contains("8 Harbour Street, North Warehouse"))
    }

    @Test
    fun aMiniAppTabIsTheRuntimesPageToldWhenItsTabIsShown() {
        val ui = StandInCloud.get().store().get("app_ui", "saas_id", "7001")
        // A sixth tab, ops, is added to bottom_navigation and page_ui; the page_ui entry's code
        // matches the menu, and its miniapp link carries uniqueCode and microAppId.
        ui.getJSONArray("bottom_navigation").add(JSONObject(mapOf("i18_n" to mapOf("en" to "Ops"), "menu" to "ops")))
        ui.getJSONArray("page_ui").add(JSONObject(mapOf("id" to 6, "code" to "ops", "type" to "miniapp", "page_id" to "ops",
            "url" to "miniapp://open?uniqueCode=ops01&microAppId=55")))
        val main = mainWithTabs()
        // Index 5 is the added tab, after the five of the stored config.
        tabs(main).setCurrentItem(5)
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppFragmentService>(AbsMiniAppFragmentService::class.java.name) as MiniAppFragmentServiceImpl
        // The wait needs both the service's activeCode to be ops01 and a GZLExternalFragment in
        // the fragment manager.
        awaitMain(30000) { service.activeCode == "ops01" && main.supportFragmentManager.fragments.any { it is GZLExternalFragment } }
        val page = main.supportFragmentManager.fragments.single { it is GZLExternalFragment }
        // microAppId from the tab's link must reach the fragment's arguments as the string "55".
        assertEquals("55", page.requireArguments().getString("microAppId"))
    }

    @Test
    fun aUserPageOfAMultiOrgProjectShowsTheOrgAndAnExpiredOneAsksForAnother() {
        // The expiry dialog sizes itself from its activity's display: real activity contexts are needed.
        val before = System.setProperty("robolectric.createActivityContexts", "true")
        try {
            val store = StandInCloud.get().store()
            dynamicUserTab()
            // Organization e100 is marked expired and given two roles; with the multi-org flag
            // set, the user page should show its name and roles and open the expiry dialog.
            store.get("enterprises", "enterprise_code", "e100").apply {
                put("expiry", true)
                put("roles", listOf(mapOf("code" to "admin", "name" to "Administrator"), mapOf("code" to "ops", "name" to "Operator")))
            }
            KvManager.putBoolean("industry_if_multi_org_project", true)
            val main = mainWithTabs()
            tabs(main).setCurrentItem(4)
            awaitMain(30000) { main.findViewById<TextView>(R.id.tvOrgName)?.text == "Demo Industries" && ShadowDialog.getLatestDialog() != null }
            // The role names are joined with "、" in their stored order.
            assertEquals("Administrator、Operator", main.findViewById<TextView>(R.id.tvOrgRole).text)
            ShadowDialog.getLatestDialog().findViewById<View>(com.calverex.industry.tools.R.id.g).performClick()
            // The click on the dialog's view must lead to the organization page, where another
            // organization can be chosen.
            assertTrue(OrganizationActivity::class.java.name in HomeTestKit.started(main))
        } finally {
            // Restores or clears the property as found, so later tests run with the setting they
            // began with.
            if (before == null) System.clearProperty("robolectric.createActivityContexts")
            else System.setProperty("robolectric.createActivityContexts", before)
        }
    }
}
