/*
 * Gates an action on the result of s0(type) from the AccountService looked up through
 * MicroServiceManager. A true result runs doContinue and a false result runs doDefine. The second
 * function also shows a no-permission toast first. When the lookup yields null, neither callback
 * runs.
 */
package com.calverex.industry.device.util

import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.device.R
import com.calverex.smart.account.api.AccountService
import com.calverex.smart.api.service.MicroServiceManager

fun proceedIfPermitted(
    type: String,
    doContinue: (() -> Unit)?,
    doDefine: (() -> Unit)?
) {
    val service =
        MicroServiceManager.b().a(AccountService::class.java.name) as AccountService?
    if (service != null) {
        if (service.s0(type)) {
            doContinue?.invoke()
        } else {
            doDefine?.invoke()
        }
    }
}

fun proceedIfPermittedOrToast(
    type: String,
    doContinue: (() -> Unit)? = null,
    doDefine: (() -> Unit)? = null
) {
    val service =
        MicroServiceManager.b().a(AccountService::class.java.name) as AccountService?
    if (service != null) {
        if (service.s0(type)) {
            doContinue?.invoke()
        } else {
            // The toast shows even when doDefine is null.
            ToastUtil.showResToast(R.string.no_permission)
            doDefine?.invoke()
        }
    }
}
