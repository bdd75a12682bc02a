/*
 * Top-level helpers that convert dp values to pixels using the system display metrics, and read
 * the screen width in pixels.
 */
package com.calverex.smart.sassactivator.accesscontrol.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import com.calverex.smart.sdk.ThingSdk

/**
 * toInt truncates toward zero; for example, 10.5dp at density 2.625 gives 27.5625, which becomes
 * 27.
 */
fun dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    ).toInt()
}

fun dpIntToPx(dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

fun getScreenWidth(): Int {
    // The application context comes from ThingSdk, so no caller context is needed.
    val wm: WindowManager = ThingSdk.getApplication().applicationContext
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.widthPixels
}
