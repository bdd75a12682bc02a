/*
 * Builds its views in code, then queries the SDK for the device's records and adds one tappable
 * row per record. A tap sets playing, which canRotate and the exit checks read. The host activity
 * supplies the device id, the player's layout params and the loading state through
 * IStorageListener. Subclasses pick cloud or SD card and the settings route.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.RecordPiece
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.NoSDCardAssist
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A storage tab of the camera storage page: the camera's recordings in one place (the cloud or the SD card), newest
 * first, above a player box. A tapped recording plays in the box; while one plays the page may turn, and leaving the
 * tab or the page stops it first. "More" opens that storage's settings route.
 */
abstract class StorageRecordsFragment(private val cloud: Boolean, private val moreRoute: String) : Fragment() {
    /**
     * Receives the tab's kind and UrlRouter.execute's result from onMoreClick.
     */
    fun interface OnMoreResult {
        fun onResult(isCloud: Boolean, isEnabled: Boolean)
    }

    private var player: TextView? = null
    private var rows: LinearLayout? = null
    /**
     * Set by a row tap and cleared by checkBeforeExit.
     */
    var playing: RecordPiece? = null
        private set

    /**
     * Resolved on each access, so it is null while detached or when the activity is not an
     * IStorageListener.
     */
    private val storage get() = activity as? IStorageListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val box = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        player = TextView(requireContext()).apply { setBackgroundColor(Color.BLACK); setTextColor(Color.WHITE) }
        // true here is the non-inverted case, matching fakeConfigurationChanged(false).
        box.addView(player, storage?.createLayoutParams(true))
        rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        box.addView(ScrollView(requireContext()).apply { addView(rows) })
        return box
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        // Without a device id no query runs and the list stays empty.
        val devId = storage?.devId ?: return
        storage?.refreshStorageView()
        ThingIPCSdk.getStorage().queryRecords(devId, cloud, object : IThingResultCallback<ArrayList<RecordPiece>> {
            override fun onSuccess(result: ArrayList<RecordPiece>) {
                // The answer may arrive after the fragment is removed, and addRow calls
                // requireContext, which needs it attached.
                if (!isAdded) return
                storage?.hideStorageLoading()
                // Only the SD card tab reports card status on success.
                if (!cloud) (activity as? NoSDCardAssist.SdCardStatusListener)?.listenSdCardStatus(true)
                // Newest first: startTimes 300, 100 and 200 become rows 300, 200 and 100.
                result.sortedByDescending { it.startTime }.forEach { record -> addRow(timeOf(record)) { play(record) } }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (!isAdded) return
                storage?.hideStorageLoading()
                // Only NO_SDCARD on the SD card tab reports false; other errors just add a row.
                if (!cloud && errorCode == "NO_SDCARD") (activity as? NoSDCardAssist.SdCardStatusListener)?.listenSdCardStatus(false)
                // Shows the message, else the code, in a row that ignores taps.
                addRow(errorMessage ?: errorCode ?: "") {}
            }
        })
    }

    private fun timeOf(record: RecordPiece): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Times are in seconds and are scaled to milliseconds for Date, so startTime 2 becomes
        // 2000 ms.
        return format.format(Date(record.startTime * 1000)) + " – " + format.format(Date(record.endTime * 1000))
    }

    private fun addRow(text: String, onClick: () -> Unit) {
        rows?.addView(TextView(requireContext()).apply {
            this.text = text
            setPadding(24, 24, 24, 24)
            setOnClickListener { onClick() }
        })
    }

    private fun play(record: RecordPiece) {
        playing = record
        player?.text = timeOf(record)
    }

    fun canRotate(): Boolean = playing != null

    /** Stops the recording that plays, then lets the page go. */
    fun checkBeforeExit(callback: RecordCallback) {
        // Cleared before the callback, so canRotate is already false when onStop runs.
        playing = null
        player?.text = ""
        callback.onStop()
    }

    fun checkBeforeSwitchTab(callback: RecordCallback) = checkBeforeExit(callback)

    fun onMoreClick(view: View, result: OnMoreResult) {
        val devId = storage?.devId
        // devId may be null if the activity is not an IStorageListener.
        val routed = UrlRouter.execute(UrlBuilder(view.context, moreRoute).putString("extra_camera_uuid", devId))
        result.onResult(cloud, routed)
    }

    /** Turns the player box as the page shows it turned. */
    fun fakeConfigurationChanged(isScreenInverted: Boolean) {
        storage?.createLayoutParams(!isScreenInverted)?.let { player?.layoutParams = it }
    }
}
