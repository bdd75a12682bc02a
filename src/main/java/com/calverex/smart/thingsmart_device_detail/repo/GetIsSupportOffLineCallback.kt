/*
 * Resumes the coroutine with the Boolean result. On error, the received exception object is passed
 * on as it is, without being wrapped. The continuation must be set before a callback arrives.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack

internal class GetIsSupportOffLineCallback : OfflineReminderCallBack<Boolean> {

    lateinit var continuation: CancellableContinuationExt<Boolean>

    override fun onSuccess(result: Boolean) {
        continuation.resume(result)
    }

    override fun onError(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
