/*
 * Runs the device plugin and device business service the way a mini-app calls them, each test
 * under Robolectric on the signed-in demo account and a bare FragmentActivity. A test opens a
 * picker or calls the service, then polls with awaitCloud while idle() advances the main looper,
 * until a row is bound, a toast appears or a callback has filled a local variable. Results come
 * back through those callbacks, and every failure callback throws so that a refusal fails the test
 * at once. The Before/After pair switches Robolectric's activity contexts on for each test and
 * puts the old setting back afterwards, because the dialogs are built on real activity contexts.
 */
package com.calverex.industry.device

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.industry.device.api.DeviceBusinessService
import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.industry.device.api.bean.IndustryDeviceDetailBean
import com.calverex.iotapp.LinkTestKit
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.interior.standin.HomeDataStandIn
import com.calverex.smart.plugin.tunisdfmanager.TUNISdfManager
import com.calverex.smart.plugin.tunisdfmanager.bean.AssetNewBean
import com.calverex.smart.plugin.tunisdfmanager.bean.ProjectNewBean
import com.calverex.smart.plugin.tunisdfmanager.bean.ShowChooseAssetBean
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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
import java.time.Duration

/** The device business service as the mini-app plugin calls it. */
@RunWith(RobolectricTestRunner::class)
class DeviceBusinessServiceTest {
    /**
     * Holds the property's value from before the test, or null when it was unset, so restore can
     * put back exactly what was there.
     */
    private var contexts: String? = null

    @Before
    fun dialogContexts() {
        // The old value is read before the write; in the other order the saved value would always
        // be "true".
        contexts = System.getProperty("robolectric.createActivityContexts")
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun restore() {
        // Null means the property was unset, so it is cleared rather than set, since
        // System.setProperty throws on a null value.
        if (contexts == null) System.clearProperty("robolectric.createActivityContexts")
        else System.setProperty("robolectric.createActivityContexts", contexts!!)
    }

    /** Runs the main looper with its clock moving on, so that the dialogs lay out their lists. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun theProjectPickerSwitchesToTheTappedProjectAndHandsItToTheMiniApp() {
        LinkTestKit.signInDemo()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The plugin is bound to this activity, so its pickers are added to the activity's
        // supportFragmentManager, where the next lines look them up by tag.
        val plugin = TUNISdfManager(TUNIContext(activity, "app", null, "p1"))
        var chosen: ThingPluginResult<ProjectNewBean>? = null
        // A refusal throws here, so a failure surfaces as an error rather than as a 30-second wait
        // for chosen.
        plugin.showChooseProjectDialog({ chosen = it }, { error("refused: ${it.errorCode}") })
        val picker = activity.supportFragmentManager.findFragmentByTag("SelectProjectFragment") as DialogFragment
        val list = picker.dialog!!.findViewById<RecyclerView>(R.id.rv_project)
        // Position 1 is the second row, which exists only after the cloud answers and a layout
        // pass has bound it; idle() provides that pass each time round.
        awaitCloud(30000) { idle(); list.findViewHolderForAdapterPosition(1) != null }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("North Warehouse", row.findViewById<TextView>(R.id.tvProjectName).text.toString())
        // The click goes to the clChooseProject view inside the row, not to the row view itself.
        row.findViewById<View>(R.id.clChooseProject).performClick()
        awaitCloud(30000) { idle(); chosen != null }
        // The second row, "North Warehouse", comes back as project p1002.
        assertEquals("p1002", chosen!!.data.projectId)
    }

    @Test
    fun theAssetPickerHandsTheConfirmedAssetToTheMiniAppWhenItsPermissionAllowsIt() {
        LinkTestKit.signInDemo()
        // Workshop A is the user's own ("all"); Assembly Line 1 under it stays "rw", which the picker won't confirm.
        StandInCloud.get().store().find("assets", "asset_id", "a2001").put("permission", "all")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val plugin = TUNISdfManager(TUNIContext(activity, "app", null, "p1"))
        var chosen: ThingPluginResult<AssetNewBean>? = null
        plugin.showChooseAssetDialog(ShowChooseAssetBean(), { chosen = it }, { error("refused: ${it.errorCode}") })
        val picker = activity.supportFragmentManager.findFragmentByTag("SelectAssetFragment") as DialogFragment
        val columns = picker.dialog!!.findViewById<ViewGroup>(R.id.container)
        val confirm = picker.dialog!!.findViewById<View>(R.id.goAllBtn)
        // Waits for the row at position in the given column to be bound, checks its name, clicks
        // it, then waits until done holds; each column is one child of the container, one per
        // level opened.
        fun tap(column: Int, position: Int, name: String, done: () -> Boolean) {
            val list = columns.getChildAt(column).findViewById<RecyclerView>(R.id.recyclerView)
            awaitCloud(30000) { idle(); list.findViewHolderForAdapterPosition(position) != null }
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            assertEquals(name, row.findViewById<TextView>(R.id.tv_name).text.toString())
            row.performClick()
            awaitCloud(30000) { idle(); done() }
        }
        // Only the top level is open at first.
        awaitCloud(30000) { idle(); columns.childCount == 1 }
        tap(0, 1, "Workshop A") { columns.childCount == 2 }
        tap(1, 0, "Assembly Line 1") { !confirm.isEnabled }
        tap(0, 1, "Workshop A") { confirm.isEnabled && columns.childCount == 2 }
        confirm.performClick()
        awaitCloud(30000) { idle(); chosen != null }
        // The confirmed asset is Workshop A's id, a2001.
        assertEquals("a2001", chosen!!.data.assetId)
    }

    @Test
    fun aDeviceOpenedWithoutItsAssetGoesToItsPanel() {
        LinkTestKit.signInDemo()
        // The boiler sensor in the home's list, as the device tab leaves it; the cloud gives it no owner id.
        LinkTestKit.cacheHomeDevice("d3001")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The service is found by its interface name in MicroServiceManager; !! fails the test if
        // nothing is registered under it.
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<DeviceBusinessService>(DeviceBusinessService::class.java.name)!!
        var opened: Boolean? = null
        service.startDeviceActivation("d3001", activity, object : IIndustryDeviceDataCallback<Boolean> {
            override fun onSuccess(result: Boolean) { opened = result }
            override fun onError(errorCode: String, errorMessage: String) = error("refused: $errorCode")
        })
        // Opening a panel shows here as the toast "Panel: <device name>"; the test waits for that
        // text.
        awaitCloud(30000) { idle(); ShadowToast.getTextOfLatestToast() == "Panel: Boiler Sensor" }
        // onSuccess stored true, so the service reported the device as opened.
        assertEquals(true, opened)
    }

    @Test
    fun aBluetoothDeviceGoesToItsPanelOnceWhenTheUserAllowsBluetooth() {
        LinkTestKit.signInDemo()
        // The boiler sensor as a Bluetooth device, in the home's list; the phone does not hold the Bluetooth permissions.
        HomeDataStandIn.INSTANCE.putHomeDevices(1L, listOf(object : DeviceBean() {
            override fun isSingleBle() = true
        }.apply { devId = "d3001"; name = "Boiler Sensor" }))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<DeviceBusinessService>(DeviceBusinessService::class.java.name)!!
        // No callback is passed; this test checks only the dialog, the permission request and the
        // toast.
        service.startDeviceActivation("d3001", activity, null)
        awaitCloud(30000) { idle(); ShadowDialog.getLatestDialog()?.isShowing == true }
        // The user confirms the guide, then allows the permissions the system asks for.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The permissions the activity last requested are granted, and their result is delivered
        // by hand with every entry marked granted.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        awaitCloud(30000) { idle(); ShadowToast.getTextOfLatestToast() == "Panel: Boiler Sensor" }
        idle()
        // After a further idle exactly one toast has been shown, so the panel was opened once and
        // not a second time after the grant.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun aDeviceTheUserMayNotFullyUseIsLookedUpButNotOpened() {
        LinkTestKit.signInDemo()
        // The user's right on d3002 is lowered to "read".
        StandInCloud.get().store().find("devices", "id", "d3002").put("permission", "read")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<DeviceBusinessService>(DeviceBusinessService::class.java.name)!!
        var found: IndustryDeviceDetailBean? = null
        service.queryDeviceDetailByUuid("d3002", activity, "industryapp://panel?devId=d3002", "panel",
            object : IIndustryDeviceDataCallback<IndustryDeviceDetailBean> {
                override fun onSuccess(result: IndustryDeviceDetailBean) { found = result }
                override fun onError(errorCode: String, errorMessage: String) = error("refused: $errorCode")
            })
        // The test waits for any toast, since the one expected here is not a panel toast.
        awaitCloud(30000) { idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Line Gateway", found!!.name)
        // The detail still arrives ("Line Gateway"), and the toast shown is the app's R.string.r
        // message, not a panel toast.
        assertEquals(activity.getString(R.string.r), ShadowToast.getTextOfLatestToast())
    }
}
