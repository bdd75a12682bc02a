package com.calverex.industry.device_detail

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.app.AppRun
import com.calverex.industry.device.service.DeviceContainerService
import com.calverex.iotapp.LinkTestKit
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity
import com.calverex.smart.api.router.UrlRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

/** The device-detail pages: the cells their config names, for a device of the demo project opened by route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for every cell to be laid out
class IndustryDeviceDetailActivityTest {
    private val contexts = System.getProperty("robolectric.createActivityContexts")

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        LinkTestKit.signInDemo()
    }

    @After
    fun tearDown() {
        if (contexts == null) System.clearProperty("robolectric.createActivityContexts")
        else System.setProperty("robolectric.createActivityContexts", contexts)
    }

    /** Loads the asset's home as the device tab does before a panel opens, then opens [target] from a page. */
    private fun open(assetId: String, target: String, key: String, devId: String): Activity {
        var loaded = false
        DeviceContainerService.loadHomeDetailWithCallback(assetId, { _, _ -> loaded = true })
        awaitCloud { loaded }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.h(host, target, Bundle().apply { putString(key, devId) }))
        return AppRun.follow(AccountTestKit.awaitStarted(host))
    }

    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun shows(page: Activity, vararg wanted: String) =
        awaitCloud { texts(page.window.decorView).containsAll(wanted.toList()) }

    @Test
    fun panelMoreNewListsTheConfiguredCellsAndRenamesTheDevice() {
        val page = open("a2001", "panelMoreNew", "extra_panel_dev_id", "d3001")
        // Name, id, LAN IP and MAC from the cloud's device details, the location from the device's asset.
        shows(page, "Boiler Sensor", "d3001", "192.168.10.21", "6c:5a:b0:10:30:01", "Workshop A")
        // A device that is no gateway's sub-device offers no move to another gateway.
        assertFalse(texts(page.window.decorView).contains(MIGRATE))
        // Nor, without the attribute bits that ask for them, the network cells.
        assertTrue(texts(page.window.decorView).none { it == CHECK_NETWORK || it == NET_SETTINGS })

        AccountTestKit.clickText(page, "Boiler Sensor")
        ShadowDialog.getLatestDialog().findViewById<EditText>(com.calverex.industry.tools.R.id.dialog_edit_edit).setText("Boiler A")
        AccountTestKit.clickDialog()
        shows(page, "Boiler A")
        assertEquals("Renamed", ShadowToast.getTextOfLatestToast())
        assertEquals("Boiler A", StandInCloud.get().store().get("devices", "id", "d3001").getString("name"))
    }

    @Test
    fun aGatewaysSubDeviceOffersTheMoveToAnotherGateway() {
        val page = open("a2002", "panelMoreNew", "extra_panel_dev_id", "d3003")
        shows(page, "Door Contact", MIGRATE)
        // The cell hands the cloud's move state to the migration module, whose stand-in names the device and gateway.
        AccountTestKit.clickText(page, MIGRATE)
        awaitCloud { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Gateway migration: Door Contact from d3002", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedMoveStateRequestIsToldToTheUser() {
        val page = open("a2002", "panelMoreNew", "extra_panel_dev_id", "d3003")
        shows(page, "Door Contact", MIGRATE)
        // Someone else removed the device meanwhile: the cloud no longer knows it.
        StandInCloud.get().store().delete("devices", "id", "d3003")
        AccountTestKit.clickText(page, MIGRATE)
        awaitCloud { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("devices d3003 not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theRemoveCellUnbindsTheDeviceInTheCloudAndClosesThePage() {
        val page = open("a2001", "panelMoreNew", "extra_panel_dev_id", "d3001")
        AccountTestKit.clickText(page, "Remove device")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) // unbind, without a factory reset
        AccountTestKit.clickDialog()
        awaitCloud { page.isFinishing }
        assertNull(StandInCloud.get().store().find("devices", "id", "d3001"))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun aDeviceWhoseAttributeBitsAskForThemShowsTheNetworkCellsAndChecksItsNetwork() {
        val page = open("a2002", "panelMoreNew", "extra_panel_dev_id", "d3002")
        shows(page, "Line Gateway", CHECK_NETWORK, NET_SETTINGS)
        AccountTestKit.clickText(page, CHECK_NETWORK)
        assertEquals(NetDiagnosisActivity::class.java.name, AccountTestKit.awaitStarted(page).component!!.className)
    }

    private companion object {
        const val MIGRATE = "Migrate to another gateway"
        const val CHECK_NETWORK = "Check device network"
        const val NET_SETTINGS = "Network settings"
    }

    @Test
    fun theCameraBaseInfoRouteListsItsCells() {
        val page = open("a2001", "industryIPCDevBaseInfo", "intent_devid", "d3001")
        shows(page, "Boiler Sensor", "d3001", "192.168.10.21")
        assertTrue(texts(page.window.decorView).none { it == "Workshop A" })
    }
}
