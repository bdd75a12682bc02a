package com.calverex.industry.asset

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.asset.view.AssetDetailActivity
import com.calverex.industry.asset.view.AssetManageActivity
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.HomeTestKit.awaitMain
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.uispecs.component.ProgressUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.cloud.StandInCloud
import com.calverex.industry.tools.R as ToolsR

/**
 * JUnit creates a new instance for each test, so the property is set again before every test and
 * restored in restore.
 */
@RunWith(RobolectricTestRunner::class)
class AssetManageTest {
    // The edit and confirm dialogs size themselves from their activity's display: real activity contexts only.
    private val contexts: String? = System.setProperty("robolectric.createActivityContexts", "true")

    /**
     * contexts holds the value the property had before, and a null means it was unset. In that
     * case the property is cleared rather than set to a value.
     */
    @After
    fun restore() {
        if (contexts == null) System.clearProperty("robolectric.createActivityContexts")
        else System.setProperty("robolectric.createActivityContexts", contexts)
    }

    /**
     * Collects the text of every TextView in the subtree, depth-first, including EditTexts and
     * Buttons. Hidden views are not skipped.
     */
    private fun names(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * first throws NoSuchElementException when no attached row shows that text, which fails the
     * test.
     */
    private fun row(list: ViewGroup, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { name in names(it) }

    /**
     * Reads the live assets table, so edits made through it reach the cloud's later answers.
     */
    private fun assets() = StandInCloud.get().store().table("assets")

    private fun openManager(): AssetManageActivity {
        HomeTestKit.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.h(host, "ty_industry_asset_manager_activity", Bundle()))
        // The router only records the start on the host; the recorded intent is taken from the
        // host's shadow and built by hand.
        return Robolectric.buildActivity(AssetManageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Types [text] into the edit dialog showing and confirms it. */
    private fun edit(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(ToolsR.id.dialog_edit_edit).setText(text)
        dialog.findViewById<View>(ToolsR.id.g).performClick()
    }

    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(ToolsR.id.g).performClick()

    @Test
    fun theAssetRouteListsTheProjectsAssets() {
        val page = openManager()
        val list = page.findViewById<ViewGroup>(R.id.assetRv)
        awaitMain { names(list).isNotEmpty() }
        assertEquals(listOf("Assembly Line 1"), names(list).filter { it == "Workshop A" || it == "Cold Store" || it == "Assembly Line 1" })
    }

    @Test
    fun aTapOnARowWhileTheListIsReboundIsIgnored() {
        val page = openManager()
        val list = page.findViewById<RecyclerView>(R.id.assetRv)
        awaitMain { names(list).contains("Assembly Line 1") }
        // A new page of assets was handed to the list and it has not been laid out again yet.
        list.adapter!!.notifyDataSetChanged()
        // Both the tap and the long press land while the adapter is marked changed and has not
        // been laid out again.
        row(list, "Assembly Line 1").performClick()
        row(list, "Assembly Line 1").performLongClick()
        // Neither gesture may leave the loading indicator showing, and the row must still be
        // listed afterwards.
        assertFalse(ProgressUtils.isShowLoading())
        awaitMain { names(list).contains("Assembly Line 1") }
    }

    @Test
    fun assetsAreCreatedRenamedAndDeletedThroughTheScreensDialogs() {
        val page = openManager()
        // The demo user administers the seeded assets; what one creates is its own.
        assets().forEach { it.put("permission", "all") }
        val list = page.findViewById<ViewGroup>(R.id.assetRv)
        awaitMain { names(list).contains("Assembly Line 1") }
        page.findViewById<View>(R.id.addImg).performClick()
        edit("Paint Shop")
        awaitMain { names(list).contains("Paint Shop") }
        // An asset created with the add button on the manager gets a2001 as its parent.
        assertEquals("a2001", assets().first { it.getString("asset_name") == "Paint Shop" }.getString("parent_asset_id"))
        // A long press offers the detail (0) and deleting (1).
        row(list, "Paint Shop").performLongClick()
        // The delete item raises a confirmation dialog; confirm presses its g button, and both the
        // row and the table entry must then disappear.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        confirm()
        awaitMain { !names(list).contains("Paint Shop") }
        assertTrue(assets().none { it.getString("asset_name") == "Paint Shop" })

        // The detail page renames the asset and adds a sub-asset; deleting one that holds devices is refused.
        row(list, "Assembly Line 1").performLongClick()
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        // The detail item starts AssetDetailActivity from the manager, and the recorded intent is
        // built by hand.
        val detail = Robolectric.buildActivity(AssetDetailActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.assetNameTv).performClick()
        edit("Line 1 North")
        awaitMain { detail.findViewById<TextView>(R.id.assetNameTv).text.toString() == "Line 1 North" }
        assertEquals("Line 1 North", assets().first { it.getString("asset_id") == "a2002" }.getString("asset_name"))
        detail.findViewById<View>(R.id.createAssetTv).performClick()
        edit("Cell 7")
        awaitMain { names(detail.findViewById(R.id.assetRv)).contains("Cell 7") }
        // A sub-asset created on the detail page gets a2002 as its parent, unlike a2001 for one
        // created on the manager.
        assertEquals("a2002", assets().first { it.getString("asset_name") == "Cell 7" }.getString("parent_asset_id"))
        detail.findViewById<View>(R.id.deleteAssetTv).performClick()
        confirm()
        // The refusal arrives as an "asset is not empty" toast; the asset must stay in the table
        // and the detail page must stay open.
        awaitMain { ShadowToast.getTextOfLatestToast() == "asset is not empty" }
        assertTrue(assets().any { it.getString("asset_id") == "a2002" } && !detail.isFinishing)
    }

    @Test
    fun creatingAnAssetInAMultiOrgProjectWithNoProjectsShowsAnErrorAndStopsLoading() {
        val page = openManager()
        awaitMain { names(page.findViewById(R.id.assetRv)).contains("Assembly Line 1") }
        // The account now works in project spaces of several organizations, and its project list is empty.
        KvManager.putInt("space_type", 1)
        // These settings are changed and the projects table emptied only after the list has
        // loaded, so only the create call meets the empty project list.
        KvManager.putBoolean("industry_if_multi_org_project", true)
        StandInCloud.get().store().table("projects").clear()
        page.findViewById<View>(R.id.addImg).performClick()
        edit("Paint Shop")
        // The failed create must end with an "unknown error" toast, with the loading indicator
        // hidden and no Paint Shop stored.
        awaitMain { ShadowToast.getTextOfLatestToast() == "unknown error" }
        assertFalse(ProgressUtils.isShowLoading())
        assertTrue(assets().none { it.getString("asset_name") == "Paint Shop" })
    }
}
