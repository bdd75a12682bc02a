/*
 * Converts dp to pixels with the system density, rounding half up: 10 at 2.75 gives 28.
 */
package com.calverex.industry.base.util

import android.content.res.Resources

private val density: Float = Resources.getSystem().displayMetrics.density

fun Int.dpToPx(): Int {
    return (this * density + 0.5F).toInt()
}
