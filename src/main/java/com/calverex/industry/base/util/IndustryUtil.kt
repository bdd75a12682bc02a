/*
 * Process-wide flag, false until set; @JvmStatic gives Java callers static accessors.
 */
package com.calverex.industry.base.util

import kotlin.jvm.JvmStatic

object IndustryUtil {
    @JvmStatic
    var isEnabled = false
}
