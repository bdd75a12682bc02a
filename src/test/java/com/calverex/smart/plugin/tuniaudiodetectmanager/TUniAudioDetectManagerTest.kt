/*
 * Drives the audio detect plugin with requests that either lack fields or name a device, and
 * checks which failure each call reports, then checks that its recorder events are posted on the
 * event bus with the plugin's own context. Every success callback throws, so a call that succeeds
 * fails the test, and each failure is appended to one shared list in call order.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager

import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.Amplitude
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoryCreateParams
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileUpdateParams
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTaskRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TUniAudioDetectManagerTest {
    private val context = TUNIContext(null, "app", null, "p1")
    private val plugin = TUniAudioDetectManager(context)
    private val answers = mutableListOf<String?>()
    /**
     * Records a failure by its error code, or by its data as a string when the code is null;
     * setup's failure has no code, which is why its message "sdk init fail" appears in the list.
     */
    private val fail = { r: ThingPluginResult<*> -> answers += r.errorCode ?: r.data as String? }

    @Test
    fun recordCallsAnswerThatTheAppServesNoRecorderAndRefuseAMissingDeviceFirst() {
        plugin.addDirectory(DirectoryCreateParams().apply { name = "meetings" }, { error("added") }, fail)
        plugin.recordTask(RecordTaskRequest().apply { deviceId = "ear1" }, { error("task") }, fail)
        plugin.recordTask(RecordTaskRequest(), { error("task") }, fail)
        plugin.updateFile(FileUpdateParams(), { error("updated") }, fail)
        plugin.setup({ error("set up") }, fail)
        plugin.getDeviceOfflineFileStatus(RecordTaskRequest().apply { deviceId = "ear1" }, { error("status") }, fail)
        // Calls that carry a device id or a directory name end with 10001, the two empty requests
        // with 10004.
        assertEquals(listOf("10001", "10001", "10004", "10004", "sdk init fail", "10001"), answers)
    }

    @Test
    fun recorderEventsReachThePageOfThePlugin() {
        val events = mutableListOf<Pair<TUNIContext, String>>()
        val listener = TUNIEventBus.Listener { c, name, _ -> events += c to name }
        TUNIEventBus.register(listener)
        plugin.onRecordAmplitudeUpdateEvent(Amplitude())
        // A plugin built without a context posts nothing: the expected list holds only the first
        // plugin's event.
        TUniAudioDetectManager(null).onRecordAmplitudeUpdateEvent(Amplitude())
        TUNIEventBus.unregister(listener)
        assertEquals(listOf(context to "TUniAudioDetectManager.onRecordAmplitudeUpdateEvent"), events)
    }
}
