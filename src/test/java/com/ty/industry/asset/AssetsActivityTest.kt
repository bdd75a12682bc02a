/*
 * Opens the assets page for workshop a2001 from the seeded cloud. It checks the sub-asset list,
 * the add-device menu, the devices tab, paging of sub-assets, taps on a rebinding device list and
 * a rename dialog across recreation. Every test signs in first. workshop builds and sets up the
 * page with the asset extras and returns its controller, while openWorkshop keeps only the
 * activity. Lists are checked through texts, which gathers the text of every TextView under a
 * view.
 */
package com.ty.industry.asset

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ty.industry.asset.fragment.AssetFragment
import com.ty.industry.devices.dialog.EditDialogCallback
import com.ty.industry.devices.dialog.RenameEditDialog
import com.ty.industry.devices.fragment.DevicesFragment
import com.ty.industry.signInDemo
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import java.time.Duration
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import standin.cloud.StandInCloud
import standin.cloud.Store
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class AssetsActivityTest {

    @Test
    fun assetShowsItsSubAssetsAddsDevicesInItsHomeAndListsItsDevices() {
        signInDemo()
        val activity = openWorkshop()
        // True when some fragment of the given type has a view whose texts include the given one.
        fun shows(type: Class<out Fragment>, text: String) = activity.supportFragmentManager.fragments
            .filter { type.isInstance(it) && it.view != null }.any { text in texts(it.requireView()) }
        awaitCloud { shows(AssetFragment::class.java, "Assembly Line 1") }

        // "Add device" first switches the current family to the asset's home (5001 in the seed).
        val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)!!
        // Moves to family 0 first, so reaching 5001 afterwards can only come from the menu action.
        family.shiftCurrentFamily(0L, null)
        activity.onOptionsItemSelected(RoboMenuItem(R.id.common_item))
        awaitCloud { family.currentHomeId == 5001L }

        // Page 1 of the pager holds the devices fragment.
        activity.findViewById<ViewPager2>(R.id.vpAsset).currentItem = 1
        awaitCloud { shows(DevicesFragment::class.java, "Boiler Sensor") }
    }

    @Test
    fun aFullPageOfSubAssetsLoadsTheNextPageWhenTheListIsScrolledToItsEnd() {
        signInDemo()
        // Adds 24 sub-assets under a2001, next to the seeded one.
        for (i in 1..24) StandInCloud.get().store().insert("assets", Store.row("asset_id", "a9$i", "asset_name", "Bay $i",
            "parent_asset_id", "a2001", "project_id", "p1001", "permission", "rw"))
        val activity = openWorkshop()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<AssetFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvContainer)
        // A first page of 20 rows is expected.
        awaitCloud { list.adapter!!.itemCount == 20 }
        list.smoothScrollBy(0, 5000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // 25 is the 24 added rows plus the seeded sub-asset, so the second page has loaded all the
        // rest.
        awaitCloud { list.adapter!!.itemCount == 25 }
    }

    @Test
    fun aTapOnADeviceRowWhileTheListIsReboundIsIgnored() {
        signInDemo()
        val activity = openWorkshop()
        activity.findViewById<ViewPager2>(R.id.vpAsset).currentItem = 1
        fun devices() = activity.supportFragmentManager.fragments.filterIsInstance<DevicesFragment>()
            .singleOrNull()?.view?.findViewById<RecyclerView>(R.id.rvContainer)
        awaitCloud { devices()?.let { "Boiler Sensor" in texts(it) } == true }
        val list = devices()!!
        // A new page of devices was handed to the list and it has not been laid out again yet.
        list.adapter!!.notifyDataSetChanged()
        // Until the next layout after notifyDataSetChanged, RecyclerView reports no adapter
        // position for these rows; the long click and the click on the first row must change
        // nothing.
        list.getChildAt(0).performLongClick()
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The list still shows the device after both taps and the looper run.
        assertTrue("Boiler Sensor" in texts(list))
    }

    @Test
    fun aRenameDialogOpenWhenTheScreenTurnsClosesInsteadOfCrashingTheApp() {
        signInDemo()
        val workshop = workshop()
        RenameEditDialog("Workshop A", "Rename", object : EditDialogCallback {
            override fun confirmButtonClick(inputString: String) {}
            override fun cancelButtonClick() {}
        }).show(workshop.get().supportFragmentManager, "rename")
        shadowOf(Looper.getMainLooper()).idle()
        // The system rebuilds the page and its dialog; the caller's callback does not come back with it.
        workshop.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(workshop.get().supportFragmentManager.findFragmentByTag("rename"))
    }

    private fun openWorkshop(): AssetsActivity = workshop().get()

    /**
     * Returns the controller so a test can recreate the page.
     */
    private fun workshop(): ActivityController<AssetsActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), AssetsActivity::class.java)
            .putExtra("assetId", "a2001").putExtra("assetName", "Workshop A")
            .putExtra("assetPermission", "all").putExtra("assetLevel", 1)
        return Robolectric.buildActivity(AssetsActivity::class.java, intent).setup()
    }

    /**
     * Collects depth-first the text of every TextView under v; other leaves add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
