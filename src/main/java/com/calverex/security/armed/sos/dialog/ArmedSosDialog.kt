/*
 * Asks for confirmation before sounding the SOS alarm, and only the positive button acts.
 */
package com.calverex.security.armed.sos.dialog

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.calverex.security.armed.R
import com.calverex.security.armed.viewmodel.ArmedHomeViewModel

/** Asks before sounding the home's SOS alarm. */
class ArmedSosDialog(private val activity: ComponentActivity) {
    /**
     * The view model is looked up in the activity's store, so this is the same instance the
     * activity's fragments get from activityViewModels. A null listener makes cancel just dismiss
     * the dialog.
     */
    fun show(): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(R.string.hs_sos_title)
        .setMessage(R.string.hs_sos_content)
        .setPositiveButton(R.string.hs_sos_confirm) { _, _ ->
            ViewModelProvider(activity)[ArmedHomeViewModel::class.java].triggerSos()
        }
        .setNegativeButton(R.string.security_dialog_cancel, null)
        .show()
}
