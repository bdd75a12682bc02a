/*
 * Runs the account login. doLogin sends the project code, tenant code, user name and password to
 * UserService.login and stores parts of the returned LoginSuccessData in KvManager. It then hands
 * the project code to SaasListChain.onLoginSuccess. openTo runs only after that second step
 * succeeds, and a failure on either step shows an inherited error dialog whose button runs error.
 * ProgressUtils.x is called at the start and ProgressUtils.j on each of the three exit paths.
 */
package com.calverex.industry.account.chain

import android.content.Context
import android.text.TextUtils
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.LoginBusinessBean
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.user.api.UserService
import com.calverex.iotapp.user.api.bean.LoginSuccessData
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 *
 * 登录业务统一管理类
 *
 */
object LoginBusinessManager : BaseLoginBusinessManager() {

    fun doLogin(loginBean: LoginBusinessBean, context: Context, openTo: (() -> Unit)? = null, error: (() -> Unit)? = null) {
        ProgressUtils.x(context)
        // Null project or tenant codes are sent as empty strings, while the user name and password
        // are sent as they are.
        UserService.login(mapOf("projectCode" to (loginBean.projectcode ?: ""), "tenantCode" to (loginBean.tenant_code ?: ""), "userName" to loginBean.username, "pwd" to loginBean.password), object : IndustryValueCallBack<LoginSuccessData> {
            override fun onSuccess(value: LoginSuccessData) {
                // A null or empty projectName leaves any previously stored value in place, while
                // space_type and third_config are always overwritten.
                if (!TextUtils.isEmpty(value.projectName)) KvManager.putString("project_name", value.projectName)
                KvManager.putInt("space_type", value.spaceType)
                KvManager.putBoolean("third_config", value.thirdConfig)
                SaasListChain().onLoginSuccess(context, value.projectCode, object : IndustryCallBack {
                    override fun onSuccess() {
                        ProgressUtils.j()
                        openTo?.invoke()
                    }

                    override fun onError(code: Int, msg: String) {
                        ProgressUtils.j()
                        showErrorMsgDialog(context, msg, error)
                    }
                })
            }

            override fun onError(code: Int, msg: String) {
                ProgressUtils.j()
                // Known codes map to fixed string resources; for example, 1109 shows R.string.H.
                // Any other code shows the server's msg text.
                when(code) {
                    2401 -> showErrorMsgDialog(context, R.string.F, error)
                    1109 -> showErrorMsgDialog(context, R.string.H, error)
                    1110 -> showErrorMsgDialog(context, R.string.I, error)
                    30202001 -> showErrorMsgDialog(context, R.string.O, error)
                    else -> showErrorMsgDialog(context, msg, error)
                }
            }

        })
    }

}
