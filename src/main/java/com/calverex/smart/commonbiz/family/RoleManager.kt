/*
 * Role manager passing every dialog request, activity and confirm callback unchanged, to the
 * dialog maker given at construction. Beyond that maker it keeps no state, so dialog look and
 * behavior come from the injected implementation.
 */
package com.calverex.smart.commonbiz.family

import android.app.Activity
import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker
import com.calverex.smart.commonbiz.api.family.IRoleManager

class RoleManager(private var dialogMaker: IRoleDialogMaker) : IRoleManager, IRoleDialogMaker{

    override fun showUnAuthorizedDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        dialogMaker.showUnAuthorizedDialog(activity, confirmCallback)
    }

    override fun showAdminRestrictedDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        dialogMaker.showAdminRestrictedDialog(activity, confirmCallback)
    }

    override fun showNoPermissionDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        dialogMaker.showNoPermissionDialog(activity, confirmCallback)
    }
}
