/*
 * Unlike LoginCompleteAction, always saves the project code, the project name and the contact as
 * the account id, then calls onComplete if present.
 */
package com.calverex.industry.account.service

import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.account.api.bean.LoginV2Bean

class LoginV2CompleteAction : () -> Unit {

    /**
     * Must be set before invoke, which reads it on every call.
     */
    lateinit var loginBean: LoginV2Bean
    var onComplete: (() -> Unit)? = null

    override fun invoke() {
        KvManager.putString("project_code", loginBean.projectCode)
        KvManager.putString("project_name", loginBean.projectName)
        KvManager.putString("account_id", loginBean.contact)
        onComplete?.invoke()
    }
}
