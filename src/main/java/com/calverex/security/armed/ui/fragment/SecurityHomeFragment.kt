/*
 * Shows the home's devices as plain text lines, one per device, with an online or offline word.
 * The lines are rebuilt from the shared ArmedHomeViewModel each time its load-done signal fires.
 */
package com.calverex.security.armed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calverex.security.armed.R
import com.calverex.security.armed.viewmodel.ArmedHomeViewModel

/** The security home page: each device of the home and whether it follows the arm mode. */
class SecurityHomeFragment : Fragment() {
    /**
     * This view model is scoped to the activity, so it is the same instance that the activity and
     * the other pages use.
     */
    private val armedHomeViewModel: ArmedHomeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = TextView(inflater.context)
        // The emitted value is ignored and only the arrival counts. Observing with
        // viewLifecycleOwner stops updates once this view is destroyed.
        armedHomeViewModel.loadDoneData().observe(viewLifecycleOwner) {
            // The list is read fresh from the view model at each signal, so it follows the last
            // refreshArmedState.
            list.text = armedHomeViewModel.gatewayStates().joinToString("\n") { (name, ok) ->
                "$name: " + getString(if (ok) R.string.hs_device_online else R.string.hs_device_offline)
            }
        }
        return list
    }

    companion object {
        @JvmStatic
        fun newInstance() = SecurityHomeFragment()
    }
}
