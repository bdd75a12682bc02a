package com.calverex.industry.device

import android.app.AlertDialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.device.activity.DeviceSearchActivity
import com.calverex.industry.device.fragment.DeviceContainerFragment
import com.calverex.industry.device.viewmodel.DeviceContainerViewModel
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.main.MainActivity
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.cloud.StandInCloud
import standin.cloud.Store.row
import standin.cloud.awaitCloud
import java.time.Duration
import com.calverex.industry.tools.R as ToolsR

@RunWith(RobolectricTestRunner::class)
class DeviceTabTest {
    // The remove dialogs size themselves from their activity's display: real activity contexts only.
    private val contexts: String? = System.setProperty("robolectric.createActivityContexts", "true")

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun restore() {
        // Destroyed pages leave the event bus and their listeners: nothing of this test's lives on into the next.
        opened.reversed().forEach { it.pause().stop().destroy() }
        if (contexts == null) System.clearProperty("robolectric.createActivityContexts")
        else System.setProperty("robolectric.createActivityContexts", contexts)
    }

    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The list row (or tab) that shows [text]. */
    private fun row(root: View, text: String): View {
        var row: View = find(root, text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** Runs the main looper until [done] holds; the tab loads statistics, then each page: give a loaded machine time. */
    private fun await(done: () -> Boolean) =
        awaitCloud(60000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done() }

    private lateinit var main: MainActivity

    private fun names() = texts(main.window.decorView, R.id.tv_device_name)

    /** The main screen of the signed-in demo user (several organizations and projects), on its device tab. */
    private fun openTab(moreDevices: Int = 0): DeviceContainerFragment {
        HomeTestKit.signIn()
        // Sensors beyond the seed's three in Workshop A, so that the list comes in pages of 20.
        for (i in 1..moreDevices) {
            val id = "d8%03d".format(i)
            StandInCloud.get().store().insert("devices", row("id", id, "name", "Extra Sensor %02d".format(i),
                "asset_id", "a2001", "category", "wsdcg", "online", true, "uuid", "uuid-$id", "dps", row()))
        }
        SaasUtil.clearSaasId()
        KvManager.putString("project_code", "demo-plant")
        val controller = HomeTestKit.openMain().also { opened += it }
        main = HomeTestKit.mainWithTabs(controller)
        // A tap on the device tab, as the user switches pages: the pager jumps there.
        HomeTestKit.tabs(main).setCurrentItem(3)
        await { names().isNotEmpty() }
        return main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it is DeviceContainerFragment } as DeviceContainerFragment
    }

    /** The view with [id] that is showing. */
    private fun shown(view: View, id: Int): View? = when {
        view.id == id && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }

    /**
     * A finger put on [view] at [fromY], drawn to [toY] and held there, so the list stops without a fling; the answer
     * lifts the finger.
     */
    private fun press(view: View, fromY: Float, toY: Float): () -> Unit {
        val down = SystemClock.uptimeMillis()
        var time = down
        fun send(action: Int, y: Float) {
            val event = MotionEvent.obtain(down, time, action, view.width / 2f, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            time += 500
        }
        send(MotionEvent.ACTION_DOWN, fromY)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * step / 10)
        send(MotionEvent.ACTION_MOVE, toY)
        return { send(MotionEvent.ACTION_UP, toY) }
    }

    private fun drag(view: View, fromY: Float, toY: Float) = press(view, fromY, toY)()

    /** A pull down on the device list while it shows its top. */
    private fun pull(swipe: SwipeToLoadLayout) {
        val down = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 260f,
                MotionEvent.ACTION_UP to 260f)) {
            val event = MotionEvent.obtain(down, down, action, swipe.width / 2f, y, 0)
            swipe.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Lets a list's new rows land: they are compared off the main thread before they show. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    private fun dialog(tab: Fragment, tag: String): View {
        await { tab.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return (tab.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @Test
    fun theMainScreensDeviceTabListsTheProjectsDevicesFromTheCloud() {
        openTab()
        assertEquals(listOf("Boiler Sensor", "Line Gateway", "Door Contact"), names())
        // The demo seed gives the boiler sensor permission "all": a tap on it goes on to the device's panel.
        row(main.window.decorView, "Boiler Sensor").performClick()
        HomeTestKit.awaitMain { ShadowToast.getTextOfLatestToast() == "Panel: Boiler Sensor" }
    }

    @Test
    fun aPullToRefreshWhileTheNextPageLoadsKeepsTheFirstPage() {
        openTab(moreDevices = 22)
        val list = shown(main.window.decorView, R.id.device_list_recycler_view) as RecyclerView
        await { list.adapter!!.itemCount == 20 }
        val swipe = list.parent as SwipeToLoadLayout
        // At the end of the list the next page is asked for; the user goes back to the top and pulls before it arrives.
        drag(swipe, swipe.height * 0.9f, -5000f)
        drag(swipe, swipe.height * 0.1f, 5000f)
        pull(swipe)
        await { list.adapter!!.itemCount != 20 }
        settle()
        assertEquals(25, list.adapter!!.itemCount)
    }

    @Test
    fun aListScrolledToItsEndWhileAPullToRefreshLoadsShowsEachDeviceOnce() {
        val tab = openTab(moreDevices = 22)
        // A tap on a statistic tab keeps the pages on later refreshes.
        row(tab.requireView().findViewById(R.id.rv_devices_tab), "Online").performClick()
        await { names().isNotEmpty() && "Door Contact" !in names() }
        val list = shown(main.window.decorView, R.id.device_list_recycler_view) as RecyclerView
        await { list.adapter!!.itemCount == 20 }
        val swipe = list.parent as SwipeToLoadLayout
        pull(swipe)
        drag(swipe, swipe.height * 0.9f, -5000f)
        await { !swipe.isRefreshing }
        settle()
        assertEquals(20, list.adapter!!.itemCount)
    }

    @Test
    fun theStatisticTabsAndTheAssetPickerNarrowTheList() {
        val tab = openTab()
        val strip = tab.requireView().findViewById<View>(R.id.rv_devices_tab)
        assertEquals(listOf("3", "2", "1"), texts(strip, R.id.tv_tab_count))
        row(strip, "Offline").performClick()
        await { names() == listOf("Door Contact") }

        StandInCloud.get().store().find("assets", "asset_id", "a2002").put("permission", "all")
        row(strip, "All").performClick()
        await { names().size == 3 }
        tab.requireView().findViewById<View>(R.id.ll_asset_select).performClick()
        val picker = dialog(tab, "SelectAssetFragment")
        await { find(picker, "Workshop A") != null }
        assertTrue(row(picker, "Workshop A").width > 0)
        row(picker, "Workshop A").performClick()
        await { find(picker, "Assembly Line 1") != null }
        row(picker, "Assembly Line 1").performClick()
        val go = picker.findViewById<TextView>(R.id.goAllBtn)
        await { go.text.toString() == "View Assembly Line 1" && go.isEnabled }
        go.performClick()
        await { names() == listOf("Line Gateway", "Door Contact") }
        assertEquals("Assembly Line 1", tab.requireView().findViewById<TextView>(R.id.tv_asset_name).text.toString())
        assertEquals("a2002", KvManager.getString("device_pair_assetId", ""))
    }

    @Test
    fun theProjectPickerListsTheProjects() {
        // The demo user works in several organizations: the arrow beside the asset name opens the project picker.
        val tab = openTab()
        tab.requireView().findViewById<View>(R.id.iv_project_show_bar).performClick()
        val picker = dialog(tab, "selectProjectFragment")
        await { texts(picker, R.id.tvProjectName).isNotEmpty() }
        assertEquals(listOf("Demo Plant", "North Warehouse"), texts(picker, R.id.tvProjectName))
    }

    @Test
    fun aLongPressRemovesTheDevice() {
        openTab()
        // Only a device the user holds all rights on (the seed's boiler sensor) is removed.
        row(main.window.decorView, "Boiler Sensor").performLongClick()
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        ShadowDialog.getLatestDialog().findViewById<View>(ToolsR.id.g).performClick()
        await { names() == listOf("Line Gateway", "Door Contact") }
        assertNull(StandInCloud.get().store().find("devices", "id", "d3001"))
    }

    @Test
    fun searchFindsDevicesByNameAndATapOpensThePanel() {
        val tab = openTab()
        tab.requireView().findViewById<View>(R.id.iv_search).performClick()
        val search = Robolectric.buildActivity(DeviceSearchActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            .also { opened += it }.get()
        val field = search.findViewById<ThingCommonSearchView>(R.id.search_view).commonClearEditText!!.editText!!
        field.setText("Boiler")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { texts(search.window.decorView, R.id.tv_device_name) == listOf("Boiler Sensor") }
        row(search.window.decorView, "Boiler Sensor").performClick()
        await { ShadowToast.getTextOfLatestToast() == "Panel: Boiler Sensor" }
    }

    @Test
    fun aNewSearchAnsweredWhileTheOldResultsAreHeldAtTheirEndReplacesThem() {
        val tab = openTab(moreDevices = 22)
        tab.requireView().findViewById<View>(R.id.iv_search).performClick()
        val search = Robolectric.buildActivity(DeviceSearchActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            .also { opened += it }.get()
        val field = search.findViewById<ThingCommonSearchView>(R.id.search_view).commonClearEditText!!.editText!!
        val results = search.findViewById<RecyclerView>(R.id.recycler_view)
        field.setText("Extra")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { results.adapter!!.itemCount == 20 }
        // The user holds the results at their end, searches another name, and lets go before its answer arrives.
        val lift = press(results, results.height * 0.9f, -5000f)
        field.setText("Boiler")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        lift()
        await { !ProgressUtils.isShowLoading() }
        settle()
        assertEquals(1, results.adapter!!.itemCount)
    }

    @Test
    fun theAddButtonOnAnAssetWithAllRightsGoesOnToPairing() {
        val tab = openTab()
        StandInCloud.get().store().find("assets", "asset_id", "a2001").put("permission", "all")
        tab.requireView().findViewById<View>(R.id.ll_asset_select).performClick()
        val picker = dialog(tab, "SelectAssetFragment")
        await { find(picker, "Workshop A") != null }
        row(picker, "Workshop A").performClick()
        val go = picker.findViewById<TextView>(R.id.goAllBtn)
        await { go.text.toString() == "View Workshop A" && go.isEnabled }
        go.performClick()
        await { tab.requireView().findViewById<TextView>(R.id.tv_asset_name).text.toString() == "Workshop A" }
        // Pairing is started, then the space marked as shifted: both on the main thread, after the home loads.
        var shifted = 0
        ViewModelProvider(main)[DeviceContainerViewModel::class.java].shiftingSpace.observe(main) { shifted++ }
        val before = shifted
        tab.requireView().findViewById<View>(R.id.iv_action_add).performClick()
        await { shifted > before && !ProgressUtils.isShowLoading() }
    }
}
