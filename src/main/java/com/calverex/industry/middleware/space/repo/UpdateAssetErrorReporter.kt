/*
 * An (Int, String) -> Unit error handler that converts the code to a string and forwards it to
 * failureCallback, doing nothing when that callback is null.
 */
package com.calverex.industry.middleware.space.repo

internal class UpdateAssetErrorReporter(val failureCallback: ((errorCode: String, errorMsg: String) -> Unit)?) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        reportError(code = code, msg = msg)
    }
    fun reportError(code: Int, msg: String) {
        failureCallback?.invoke(code.toString(), msg)
    }
}
