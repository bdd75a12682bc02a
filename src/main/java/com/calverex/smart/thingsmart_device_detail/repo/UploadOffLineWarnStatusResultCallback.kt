/*
 * IResultCallback variant: a nullable Boolean resumes the coroutine, and errors become an
 * Exception that carries only errorMessage. The continuation must be assigned before the callback
 * fires.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.thingsmart_device_detail.api.IResultCallback

internal class UploadOffLineWarnStatusResultCallback : IResultCallback<Boolean> {
    lateinit var continuation: CancellableContinuationExt<Boolean?>

    override fun onSuccess(result: Boolean?) {
        continuation.resume(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
