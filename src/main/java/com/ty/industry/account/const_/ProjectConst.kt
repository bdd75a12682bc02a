/*
 * Holds, in a companion object, the string keys for project name, project code, account id,
 * data-analysis auth key and the guide flag.
 */
package com.ty.industry.account.const_

class ProjectConst {
    companion object {
        const val PROJECT_NAME = "project_name"
        const val PROJECT_CODE = "project_code"
        const val ACCOUNT_ID = "account_id"
        const val DATA_ANALYSIS_AUTH_KEY = "data_analysis_auth_key"
        const val IS_SHOW_GUIDE = "is_show_guide"
    }
}
