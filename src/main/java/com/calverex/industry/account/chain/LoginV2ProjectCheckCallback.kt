/*
 * Receives the project-check result and continues V2 login by passing bean.projectCode to
 * SaasListChain.onLoginSuccess. On success it runs onSuccess, and on failure it shows the message
 * dialog with onError as the button action.
 */
package com.calverex.industry.account.chain

import android.content.Context
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.smart.account.api.bean.LoginV2Bean
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * 项目校验结果回调
 *
 */
internal class LoginV2ProjectCheckCallback : (Boolean) -> Unit {
    /**
     * context and bean are lateinit and are read inside invoke, so both must be set before the
     * callback fires.
     */
    lateinit var context: Context
    lateinit var bean: LoginV2Bean
    var onError: (() -> Unit)? = null
    var onSuccess: (() -> Unit)? = null

    override fun invoke(isNeedCreateFamily: Boolean) {
        // 继续请求 SaaS 列表
        SaasListChain().onLoginSuccess(context, bean.projectCode, object : IndustryCallBack {
            override fun onSuccess() {
                ProgressUtils.j()
                onSuccess?.invoke()
            }

            override fun onError(code: Int, msg: String) {
                ProgressUtils.j()
                LoginV2BusinessManager.showErrorMsgDialog(context, msg, onError)
            }
        })
    }
}
