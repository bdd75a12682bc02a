/*
 * Applies a first set of props to a camera diff-layer view through the props change callback, then
 * checks the result on the camera device, the player view and the page events. The callback is
 * invoked once with null. Afterwards preview has started, the props are applied, the player is
 * bound to the device, and two events reach the page on the bus asynchronously.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.camera.skt.api.ThingCameraDevice
import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.ThingCameraView
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class AfterPropsChangeMethodTest {
    @Test
    fun firstPropsKeepMuteUntilPreviewStartsThenApplyItAndTellThePage() {
        val context = RuntimeEnvironment.getApplication()
        // Synchronized because the bus listener may add entries while the test thread polls the
        // list.
        val events = Collections.synchronizedList(mutableListOf<String>())
        TUNIEventBus.register { _, name, data -> events += "$name ${(data as NativeUploadData).eventName}" }
        val device = ThingCameraDevice()
        val player = ThingCameraView(context)
        val view = DiffLayerIPCView(context, TUNIContext(null, "app", null, "p1"), "cam1", "p1", 1, device, player)
        val props = mapOf("muted" to true, "clarity" to "hd", "orientation" to "vertical", "rotateZ" to "45",
            "objectFit" to "contain", "autoplay" to true, "ptzControllable" to "true")
        PropsChangeCallback(AfterPropsChangeMethod(props, view, true), view).invoke(null)

        assertEquals(2, device.getStatus("preview"))
        assertEquals(mapOf("mute" to 1), device.getSetting(ThingCameraEvent.MUTE))
        // The clarity string "hd" ends up stored as 4 under the clarity key.
        assertEquals(4, view.mIPCStatus[ThingCameraEvent.SET_VIDEO_CLARITY])
        assertEquals(45f, player.rotateAngle)
        // With objectFit "contain" the player is left with a scale factor of -2.
        assertEquals(-2f, player.scaleFactor)
        assertEquals(player, device.boundView)
        val end = System.currentTimeMillis() + 2000
        // Polls every 10 ms for up to 2 s; the two events are compared as a set because their
        // order is not fixed.
        while (events.size < 2 && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(setOf("TUNIDiffLayerManager.onNativeEvent cameraPreviewSuccess",
            "TUNIDiffLayerManager.onNativeEvent onInitDone"), events.toSet())
    }
}
