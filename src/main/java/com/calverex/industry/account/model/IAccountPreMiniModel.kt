package com.calverex.industry.account.model

import com.calverex.industry.account.bean.ProjectInfo

/** The register and forgot-password mini apps of the login screens, configured per project. */
interface IAccountPreMiniModel {
    fun hasMiniConfig(): Boolean

    fun showRegister(): Boolean

    fun showForgetPwd(): Boolean

    fun openRegisterPage()

    fun openForgetPwdPage()

    fun postProjectInfo(projectInfo: ProjectInfo?)

    fun onDestroy()
}
