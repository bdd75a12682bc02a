/*
 * Builds selection-state drawables in code: a filled theme-colour circle with a white tick for
 * checked, and a thin grey outlined ring for unchecked. Both use the 22 size passed to px.
 */
package com.ty.industry.account.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import androidx.core.content.ContextCompat
import com.ty.industry.account.R
import com.ty.industry.base.util.px

/**
 * The tick is layer 1 over the circle background.
 */
fun Context.generateCheckedIcon():Drawable{
    val iconSize = px(22)
    val cornerSize = px(11)
    val tickSize = px(5)

    val circleBg = GradientDrawable().apply {
        shape=GradientDrawable.OVAL
        setSize(iconSize,iconSize)
        cornerRadius=cornerSize.toFloat()
        setColor(ContextCompat.getColor(this@generateCheckedIcon,R.color.industry_theme))
    }

    // The `!!` throws if the tick resource resolves to null. On API levels below 21, the tint is
    // skipped and the tick keeps its own colours.
    val tickDrawable = ContextCompat.getDrawable(this,R.drawable.personal_tick_icon).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this!!.setTint(ContextCompat.getColor(this@generateCheckedIcon,android.R.color.white))
        }
    }

    return LayerDrawable(arrayOf(circleBg,tickDrawable)).also {
        // Insetting the tick by 5 on every side of a 22 square leaves it a 12 by 12 area, centred
        // in the circle.
        it.setLayerInset(1,tickSize,tickSize,tickSize,tickSize)
    }

}

/**
 * The shape stays a rectangle, and a corner radius of 12 on a 22 square makes it draw as a ring.
 * No fill is set, so only the 1-wide stroke shows.
 */
fun Context.generateUncheckedIcon():Drawable{
    return GradientDrawable().apply {
        cornerRadius=px(12).toFloat()
        setSize(px(22),px(22))
        setStroke(px(1),ContextCompat.getColor(this@generateUncheckedIcon,R.color.ty_theme_color_b6_n7))
    }
}
