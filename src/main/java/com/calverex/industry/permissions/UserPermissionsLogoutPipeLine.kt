package com.calverex.industry.permissions

import com.calverex.industry.permissions.api.UserPermissionsUtil
import com.calverex.smart.api.start.AbstractPipeLineRunnable

/** Logout pipeline task: the signed-out user's permissions are forgotten. */
class UserPermissionsLogoutPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        UserPermissionsUtil.clearCache()
    }
}
