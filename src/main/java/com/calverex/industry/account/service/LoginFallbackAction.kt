/*
 * Runs after a failed login. It calls onComplete if one is set, and otherwise logs out through the
 * application's logoutWithToast.
 */
package com.calverex.industry.account.service

import com.calverex.industry.account.util.logoutWithToast
import com.calverex.smart.api.MicroContext

class LoginFallbackAction : () -> Unit {
    var onComplete: (() -> Unit)? = null

    override fun invoke() {
        if (onComplete != null) {
            onComplete!!.invoke()
        } else {
            MicroContext.getApplication().logoutWithToast()
        }
    }
}
