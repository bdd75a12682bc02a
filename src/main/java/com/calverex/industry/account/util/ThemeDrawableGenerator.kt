/*
 * Builds the two 22dp round selection icons as Context extensions. The checked icon is a filled
 * circle with a white tick layered on top. The unchecked icon is an outline only, so the two can
 * be swapped without any change in size.
 */
package com.calverex.industry.account.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.calverex.industry.account.R
import com.calverex.industry.base.util.dpToPx

fun Context.createCheckedDrawable(): Drawable {
    val size = 22.dpToPx()
    val radius = 11.dpToPx()
    // The tick layer is inset 5dp on every side of the 22dp circle, which leaves it a 12dp box in
    // the centre.
    val padding = 5.dpToPx()

    val background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setSize(size, size)
        cornerRadius = radius.toFloat()
        setColor(ContextCompat.getColor(this@createCheckedDrawable, R.color.i))
    }

    val tick = ContextCompat.getDrawable(this, R.drawable.personal_tick_icon)!!.apply {
        setTint(
            ContextCompat.getColor(
                this@createCheckedDrawable,
                android.R.color.white
            )
        )
    }

    // Layer order matters: index 0, the circle, is drawn first and index 1, the tick, is drawn
    // over it, which is why the inset targets index 1.
    return LayerDrawable(arrayOf(background, tick)).apply {
        setLayerInset(1, padding, padding, padding, padding)
    }
}

fun Context.createUncheckedDrawable(): Drawable {
    // Only a 1dp stroke is set and no fill color, so the inside stays transparent.
    return GradientDrawable().apply {
        cornerRadius = 12.dpToPx().toFloat()
        setSize(
            22.dpToPx(),
            22.dpToPx()
        )
        setStroke(
            1.dpToPx(), ContextCompat.getColor(this@createUncheckedDrawable, R.color.h)
        )
    }
}
