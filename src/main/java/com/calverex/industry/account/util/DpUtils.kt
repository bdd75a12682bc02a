/*
 * Converts dp to pixels, rounding to nearest: 10dp at density 2.75 gives 28.
 */
package com.calverex.industry.account.util

import android.content.Context

object DpUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
