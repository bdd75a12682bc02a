/*
 * Shows toast messages through ThingToastUtil.b, passing text directly or loaded from a string
 * resource.
 */
package com.calverex.industry.base.toast

import com.calverex.smart.api.MicroContext
import com.calverex.utilscore.ui.ThingToastUtil

object ToastUtil {
    /**
     * tips: toast_res is string resource id
     */
    fun showResToast(resId: Int) {
        ThingToastUtil.b(MicroContext.b(), MicroContext.b().getString(resId))
    }

    fun showToast(text: String?) {
        // Null or empty text, and the exact text "token invalid", produce no toast.
        if (text.isNullOrEmpty()) return
        if (text == "token invalid") return
        ThingToastUtil.b(MicroContext.b(), text)
    }
}
