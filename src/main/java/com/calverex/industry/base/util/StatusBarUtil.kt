/*
 * Returns the status bar height in pixels, or 0 when it cannot be found.
 */
package com.calverex.industry.base.util

import android.content.Context
import android.graphics.Insets
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics

object StatusBarUtil {

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context?): Int {
        // On API 30 and later, the height is the top inset of the system bars from the current
        // window metrics. Hidden bars are still counted because visibility is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val windowMetrics: WindowMetrics? = windowManager?.currentWindowMetrics
            val windowInsets: WindowInsets? = windowMetrics?.windowInsets
            val insets: Insets? = windowInsets?.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            // A null context, missing window manager or missing insets all end here as 0.
            return insets?.top ?: 0
        } else {
            // Older versions read the platform status_bar_height dimension by name, converted to
            // whole pixels.
            var result = 0
            val resourceId =
                context?.applicationContext?.resources?.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
            // getIdentifier returns 0 when the name is not found, and a null context leaves the id
            // null; both skip the lookup and keep 0.
            if (resourceId != null && resourceId > 0) {
                result = context?.applicationContext?.resources?.getDimensionPixelSize(resourceId)
                    ?: 0
            }
            return result
        }
    }
}
