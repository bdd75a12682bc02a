/*
 * Shows one text entry that opens the arm mode settings when tapped.
 */
package com.calverex.security.armed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.security.armed.R
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter

/** The security page's "more": the arm mode settings. */
class SecurityMoreFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.security_mode_setting)
            // A tap hands the "modeSetting" target to UrlRouter, built with the view's context.
            setOnClickListener { UrlRouter.execute(UrlBuilder(context, "modeSetting")) }
        }

    companion object {
        /**
         * This lets Java callers write SecurityMoreFragment.newInstance().
         */
        @JvmStatic
        fun newInstance() = SecurityMoreFragment()
    }
}
