/*
 * Relays seek bar events to a ThousandProgressManager. Each progress change is logged and passed
 * to updateProgress. On release, the converted value and the item's position go to the manager's
 * listener if that listener is a ConfirmReturnListener. Touch start is ignored.
 */
package com.calverex.smart.device.list.dp.ui

import android.widget.SeekBar
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

internal class ThousandProgressListener : SeekBar.OnSeekBarChangeListener {
    /**
     * Must be set before the listener is attached, since every callback reads it.
     */
    lateinit var manager: ThousandProgressManager
    /**
     * fromUser is not checked, so programmatic changes are forwarded like drags.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        ThousandProgressManager.log(manager, "progress changed => $progress")
        ThousandProgressManager.updateProgress(manager, progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Listeners of other types get no notification on release.
        if (ThousandProgressManager.getListener(manager) is FamilyDialogUtils.ConfirmReturnListener) {
            val confirmReturnListener =
                ThousandProgressManager.getListener(manager) as FamilyDialogUtils.ConfirmReturnListener
            // A value is sent only on release, so a drag yields one confirm call rather than one
            // per step.
            confirmReturnListener.onConfirm(
                ThousandProgressManager.getItem(manager).position, ThousandProgressManager.convertProgress(
                    manager,
                    seekBar!!.progress
                ).also {
                    // also logs the raw and converted values and passes the converted value
                    // through unchanged.
                    ThousandProgressManager.log(
                        manager,
                        "notify value changed:${seekBar.progress} => ${it.toInt()}"
                    )
                }
            )
        }
    }

}
