/*
 * Shows a single text line with the service tab's title string.
 */
package com.calverex.security.armed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.security.armed.R

/** The page of the home's value-added security service. */
class SecurityServiceFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.security_tab_service) }

    companion object {
        /**
         * This lets Java callers call newInstance on the class.
         */
        @JvmStatic
        fun newInstance() = SecurityServiceFragment()
    }
}
