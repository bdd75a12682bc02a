/*
 * Checks that device commands sent through ThingOSDevice reach both the cloud and an
 * IDeviceListener registered via DeviceService. It also checks that renames and removals show up
 * in the asset device list. The listener appends short strings to events, so the assertions
 * compare the exact order of dp and info updates. command turns IResultCallback into "ok" or the
 * error code, and names lists a2001's devices, sub-assets included.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.asset.api.AssetService
import com.calverex.iotapp.asset.api.IAssetDeviceListResult
import com.calverex.iotapp.device.api.DeviceService
import com.calverex.iotapp.device.api.IDevice
import com.calverex.iotapp.device.api.IDeviceListener
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.sdk.api.IResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class DeviceServiceTest {
    /**
     * JUnit creates a new test instance per method, so each test starts with an empty list shared
     * by the listener and the assertions.
     */
    private val events = mutableListOf<String>()

    private val listener = object : IDeviceListener {
        override fun onDevInfoUpdate(devId: String?) { events += "info $devId" }
        override fun onDpUpdate(devId: String?, dpStr: String?) { events += "dp $devId $dpStr" }
        // Network and status changes add nothing, so they cannot disturb the exact-order check on
        // events.
        override fun onNetworkStatusChanged(devId: String?, status: Boolean) {}
        override fun onRemoved(devId: String?) { events += "removed $devId" }
        override fun onStatusChanged(devId: String?, status: Boolean) {}
    }

    /**
     * outcome stays null until a callback runs, so the awaitCloud condition also waits for the
     * answer. The result is "ok" on success or the error code string.
     */
    private fun command(devId: String, call: (IResultCallback) -> Unit): String? {
        var outcome: String? = null
        call(object : IResultCallback {
            override fun onSuccess() { outcome = "ok" }
            override fun onError(code: String?, error: String?) { outcome = code }
        })
        awaitCloud { outcome != null }
        return outcome
    }

    private fun names() = LinkTestKit.value<IAssetDeviceListResult> { AssetService.devices("a2001", null, 20, null, it) }
        .devices.map { it.deviceName }

    @Test
    fun commandsRenameAndRemovalReachTheCloudAndTheDeviceListeners() {
        LinkTestKit.signInDemo()
        // The listener is attached before any command is sent, so the dp and info events of d3001
        // are all caught.
        LinkTestKit.value<IDevice> { DeviceService.queryDevice("d3001", it) }.addListener(listener)
        val boiler = ThingOSDevice.newDeviceInstance("d3001")

        assertEquals("ok", command("d3001") { boiler.publishDps("{\"1\":false}", it) })
        assertEquals("ok", command("d3001") { boiler.renameDevice("Boiler 1", it) })
        // publishDps yields a dp event that carries the raw JSON, and renameDevice yields an info
        // event, in that order.
        assertEquals(listOf("dp d3001 {\"1\":false}", "info d3001"), events)
        assertEquals(listOf("Boiler 1", "Line Gateway", "Door Contact"), names())

        // d3003 refuses the command with code 11001. Removing it through DeviceService still
        // succeeds and drops Door Contact from the list.
        assertEquals("11001", command("d3003") { ThingOSDevice.newDeviceInstance("d3003").publishDps("{\"1\":true}", it) })
        assertNull(LinkTestKit.done { DeviceService.removeDevice("d3003", it) })
        assertEquals(listOf("Boiler 1", "Line Gateway"), names())
    }
}
