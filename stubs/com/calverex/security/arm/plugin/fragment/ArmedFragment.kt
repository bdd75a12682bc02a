/* Stand-in for the vendor arming plug-in's panel: one button per arm mode; a tap tells the bound listener. */
package com.calverex.security.arm.plugin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.calverex.sdk.security.enums.ModeType

class ArmedFragment : Fragment() {
    private var listener: ((ModeType) -> Unit)? = null

    fun setOnModeClickListener(l: ((ModeType) -> Unit)?) {
        listener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        LinearLayout(inflater.context).apply {
            ModeType.values().forEach { mode ->
                addView(Button(context).apply {
                    text = mode.name.removePrefix("MODE_")
                    tag = mode
                    setOnClickListener { listener?.invoke(mode) }
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }

    companion object {
        @JvmStatic
        fun newInstance() = ArmedFragment()
    }
}
