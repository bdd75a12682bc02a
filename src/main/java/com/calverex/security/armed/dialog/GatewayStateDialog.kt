/*
 * Shows one text row per device, built from the same name-and-flag pairs that
 * ArmedHomeViewModel.gatewayStates returns.
 */
package com.calverex.security.armed.dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.security.armed.R

/** Lists each device by name with whether it followed the last mode change. */
class GatewayStateDialog(context: Context) : Dialog(context) {
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        setTitle(R.string.hs_gateway_states)
        setContentView(list)
    }

    fun setGatewayStates(states: List<Pair<String, Boolean>>) {
        // Old rows are removed first, so each call replaces the list rather than appending to it.
        list.removeAllViews()
        states.forEach { (name, ok) ->
            list.addView(TextView(context).apply {
                // The flag picks the online or offline string, and the row's text is built as
                // "name: state".
                text = "$name: " + context.getString(if (ok) R.string.hs_device_online else R.string.hs_device_offline)
            })
        }
    }
}
