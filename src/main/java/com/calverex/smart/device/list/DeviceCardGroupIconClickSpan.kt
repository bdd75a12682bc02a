/*
 * Clickable text span that forwards taps to the group-icon click listener and draws its text as a
 * blue link without underline.
 */
package com.calverex.smart.device.list

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class DeviceCardGroupIconClickSpan : ClickableSpan() {
    /**
     * This must be assigned before the first tap, or onClick throws.
     */
    lateinit var click: DeviceCardGroupIconClick

    override fun onClick(widget: View) {
        click.hintClickListener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#1989FA")
        ds.isUnderlineText = false
    }
}
