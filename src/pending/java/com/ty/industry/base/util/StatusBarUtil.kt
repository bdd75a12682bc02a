/*
 * Reads the platform status_bar_height dimension in pixels through the application context's
 * resources. Returns 0 when the context is null or no such resource exists.
 */
package com.ty.industry.base.util

import android.content.Context

object StatusBarUtil {
    fun getStatusBarHeight(context: Context?): Int {
        var result = 0
        val resourceId: Int =
            context?.applicationContext?.resources?.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
                ?: 0
        if (resourceId > 0) {
            result =
                context?.applicationContext?.resources?.getDimensionPixelSize(resourceId) ?: 0
        }
        return result
    }
}
