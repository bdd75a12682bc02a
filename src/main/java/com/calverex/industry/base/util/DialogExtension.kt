/*
 * Builds a two-button confirmation dialog from fixed string resources. The negative button runs
 * cancel, which does nothing by default, and the positive button runs confirm. Both listeners
 * ignore the click data and return true after their callback.
 */
package com.calverex.industry.base.util

import android.content.Context
import com.calverex.industry.base.R
import com.calverex.industry.tools.widget.dialog.DialogHelper

/**
 * 通用确认对话框
 * @param confirm 确认
 * @param cancel 取消
 */
fun Context.createUnlinkDialog(
    confirm: () -> Unit,
    cancel: () -> Unit = {},
): DialogHelper {
    return DialogHelper.DialogBuilder(this)
        .setTitleRes(R.string.f)
        .setContentRes(R.string.e)
        .setNegativeRes(R.string.c)
        .setPositiveRes(R.string.d)
        .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
            override fun onClick(data: Any?): Boolean {
                cancel()
                return true
            }

        })
        .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
            override fun onClick(data: Any?): Boolean {
                confirm()
                return true
            }
        })
        .build()
}
