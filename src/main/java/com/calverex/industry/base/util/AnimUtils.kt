package com.calverex.industry.base.util

import android.animation.ObjectAnimator
import android.view.View

object AnimUtils {
    /** Shakes the view sideways, as after a wrong input. */
    fun shake(view: View) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 20f, -20f, 12f, -12f, 0f).setDuration(400).start()
    }
}
