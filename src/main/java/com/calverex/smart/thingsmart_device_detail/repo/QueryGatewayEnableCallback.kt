/*
 * Turns a callback-style query for whether the gateway is enabled into the answer of a suspended
 * caller.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.thingsmart_device_detail.api.IResultCallback

/**
 * A null answer counts as not enabled.
 */
internal class QueryGatewayEnableCallback(private val continuation: CancellableContinuationExt<Boolean>) :
    IResultCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        // Both null and false resume the caller with false.
        continuation.resume(result == true)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        // The error code is dropped. Only the message, which may be null, goes into the exception.
        continuation.resumeWithException(Exception(errorMessage))
    }
}
