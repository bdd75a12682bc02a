/*
 * Forwards an error message, dropping the numeric code, to an optional callback.
 */
package com.calverex.industry.middleware.space.repo

internal class AssetDetailErrorLambda(private val errorCallback: ((String) -> Unit)?):(Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        errorCallback?.invoke(msg)
    }
}
