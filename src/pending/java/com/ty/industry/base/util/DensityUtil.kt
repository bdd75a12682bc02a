/*
 * Converts dp to pixels with rounding, and pixels back to dp, using the system display density; at
 * density 2.75, 10.px() gives 28.
 */
package com.ty.industry.base.util

import android.content.res.Resources

private val density = Resources.getSystem().displayMetrics.density

fun Float.px(): Int {
    return (this * density + 0.5f).toInt()
}

fun Int.px(): Int {
    return (this * density + 0.5f).toInt()
}

fun Int.dp(): Float {
    return this / density
}
