/*
 * Shows a modal error dialog built with DialogHelper, in two variants: one takes a string resource
 * id and the other a raw message. Both use the R.string.G title and the R.string.B positive
 * button, and both are built as non-cancelable, including on outside touch. Pressing the positive
 * button runs the optional errorBlock. The login managers and V2 handlers in this package report
 * their failures through these methods.
 */
package com.calverex.industry.account.chain

import android.content.Context
import android.view.Gravity
import androidx.annotation.StringRes
import com.calverex.industry.account.R
import com.calverex.industry.tools.widget.dialog.DialogHelper

/**
 *
 * 登录业务统一管理类
 *
 */
open class BaseLoginBusinessManager {
    /**
     * 错误处理框
     *
     * @param context 上下文
     * @param stringsId 需要展示的文字资源id
     * @param errorBlock 错误回调进入的方法块
     */
    fun showErrorMsgDialog(context: Context, @StringRes stringsId: Int, errorBlock: (() -> Unit)?) {
        DialogHelper.DialogBuilder(context)
            .setTitleRes(R.string.G)
            .setContentRes(stringsId)
            .setGravity(Gravity.CENTER_HORIZONTAL)
            .setPositiveRes(R.string.B)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    errorBlock?.invoke()
                    // A null errorBlock is allowed, and the click then only returns true to
                    // DialogHelper.
                    return true
                }
            })
            .build()
            .createDialog()
    }

    /**
     * 错误处理框
     *
     * @param context 上下文
     * @param stringContent 需要展示的文字
     * @param errorBlock 错误回调进入的方法块
     */
    fun showErrorMsgDialog(context: Context, stringContent: String?, errorBlock: (() -> Unit)?) {
        // A null message shows no dialog at all, so errorBlock is never called in that case. The
        // resource-id variant has no such guard and also sets no positive color.
        stringContent?.let {
            DialogHelper.DialogBuilder(context)
                .setTitleRes(R.string.G)
                .setContent(it)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setPositiveRes(R.string.B)
                .setPositiveColor(R.color.a)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                    override fun onClick(data: Any?): Boolean {
                        errorBlock?.invoke()
                        return true
                    }
                })
                .build()
                .createDialog()
        }
    }

}
