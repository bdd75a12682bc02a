/*
 * String key constants; the repositories look up PROJECT_CODE in KvManager before each request so
 * it can be sent along.
 */
package com.ty.industry.base.const_

class ProjectConst {
    companion object {
        const val PROJECT_NAME = "project_name"

        // 项目码
        const val PROJECT_CODE = "project_code"

        // 账号id
        const val ACCOUNT_ID = "account_id"
        const val IS_SHOW_GUIDE = "is_show_guide"
    }
}
