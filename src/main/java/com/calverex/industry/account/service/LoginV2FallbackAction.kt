/*
 * Fallback that does nothing unless onComplete is set.
 */
package com.calverex.industry.account.service

class LoginV2FallbackAction : () -> Unit {
    var onComplete: (() -> Unit)? = null

    override fun invoke() {
        onComplete?.invoke()
    }
}
