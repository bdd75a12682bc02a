package com.calverex.industry.middleware.space.repo

internal class UpdateAssetErrorReporter(val failureCallback: ((errorCode: String, errorMsg: String) -> Unit)?) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        reportError(code = p1, msg = p2)
    }
    fun reportError(code: Int, msg: String) {
        // Code becomes a decimal string; with no callback the error is dropped.
        failureCallback?.invoke(code.toString(), msg)
    }
}
