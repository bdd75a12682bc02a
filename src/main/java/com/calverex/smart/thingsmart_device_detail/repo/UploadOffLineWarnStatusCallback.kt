/*
 * Resumes the coroutine with the Boolean result, and on failure forwards the callback's own
 * exception unchanged. The continuation must be set beforehand.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack

internal class UploadOffLineWarnStatusCallback : OfflineReminderCallBack<Boolean> {

    lateinit var continuation: CancellableContinuationExt<Boolean>

    override fun onSuccess(result: Boolean) {
        continuation.resume(result)
    }

    override fun onError(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
