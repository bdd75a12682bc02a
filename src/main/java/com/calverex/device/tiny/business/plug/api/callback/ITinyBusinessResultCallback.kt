/*
 * Hands back a tiny-business call's outcome: a result, or a nullable error code and message.
 */
package com.calverex.device.tiny.business.plug.api.callback

interface ITinyBusinessResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMsg: String?)
}
