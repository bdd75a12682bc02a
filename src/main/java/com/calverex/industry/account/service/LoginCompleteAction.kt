/*
 * Runs when a login finishes. It either hands over entirely to onComplete or, when none is set,
 * saves the project code, project name and account id to the key-value store.
 */
package com.calverex.industry.account.service

import com.calverex.industry.account.bean.ProjectInfo
import com.calverex.iotapp.common.kv.KvManager

class LoginCompleteAction : () -> Unit {

    /**
     * Must be assigned before invoke whenever onComplete is null, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var projectInfo: ProjectInfo
    lateinit var accountId: String
    var onComplete: (() -> Unit)? = null

    override fun invoke() {
        // Setting onComplete replaces the default saving, so the two never both run.
        if (onComplete != null) {
            onComplete!!.invoke()
        } else {
            KvManager.putString("project_code", projectInfo.projectcode)
            KvManager.putString("project_name", projectInfo.name)
            KvManager.putString("account_id", accountId)
        }
    }
}
