/*
 * Holds the string key names for project name, project code, guide flag and account id as
 * compile-time constants.
 */
package com.ty.industry.const_

class ProjectConst {
    companion object {
        const val PROJECT_NAME = "project_name"
        const val PROJECT_CODE = "project_code"
        const val IS_SHOW_GUIDE = "is_show_guide"
        const val ACCOUNT_ID = "account_id"
    }
}
