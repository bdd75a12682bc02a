/*
 * Acts as a (code, message) error callback for V2 login. It calls ProgressUtils.j and then shows a
 * LoginV2BusinessManager error dialog chosen from the numeric form of errorCode, with onError as
 * the button action.
 */
package com.calverex.industry.account.chain

import android.content.Context
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.industry.account.R
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * 登录 V2 错误统一处理
 *
 */
internal class LoginV2ErrorHandler : (String, String) -> Unit {
    /**
     * context must be assigned before invoke runs, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * When this is null, the dialog button has no extra action.
     */
    var onError: (() -> Unit)? = null

    override fun invoke(errorCode: String, errorMsg: String) {
        ProgressUtils.j()
        ProgressUtils.j()
        // The result of errorCode.toIntOrUnknown() is matched against the same codes LoginBusinessManager maps.
        // Anything else shows errorMsg.
        when (errorCode.toIntOrUnknown()) {
            2401 -> LoginV2BusinessManager.showErrorMsgDialog(context, R.string.F, onError)
            1109 -> LoginV2BusinessManager.showErrorMsgDialog(context, R.string.H, onError)
            1110 -> LoginV2BusinessManager.showErrorMsgDialog(context, R.string.I, onError)
            30202001 -> LoginV2BusinessManager.showErrorMsgDialog(context, R.string.O, onError)
            else -> LoginV2BusinessManager.showErrorMsgDialog(context, errorMsg, onError)
        }
    }
}
