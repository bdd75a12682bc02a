/*
 * Declares three role dialogs (unauthorized, admin-restricted, no permission), each shown on a
 * given activity with an optional confirm callback that defaults to null.
 */
package com.calverex.smart.commonbiz.api.family

import android.app.Activity

interface IRoleDialogMaker {

    /**
     * 用户没有授权
     */
    fun showUnAuthorizedDialog(activity: Activity, confirmCallback: (()->Unit)? = null)

    /**
     *  用户没有权限，需要管理权限
     */
    fun showAdminRestrictedDialog(activity: Activity, confirmCallback: (()->Unit)? = null)

    /**
     * 用户没有权限
     */
    fun showNoPermissionDialog(activity: Activity, confirmCallback: (()->Unit)? = null)
}
