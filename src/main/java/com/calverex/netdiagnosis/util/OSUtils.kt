package com.calverex.netdiagnosis.util

import android.graphics.drawable.Drawable
import android.view.View
import android.view.Window
import androidx.core.graphics.drawable.DrawableCompat

object OSUtils {
    /** Dark status bar icons when light is true. */
    @JvmStatic
    fun setStatusBarLightMode(window: Window, light: Boolean) {
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility =
            if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/** A copy of the drawable tinted with the colour. */
fun Drawable.tinted(color: Int): Drawable = DrawableCompat.wrap(mutate()).also { DrawableCompat.setTint(it, color) }
