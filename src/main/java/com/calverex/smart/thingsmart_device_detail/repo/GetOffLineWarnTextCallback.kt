/*
 * Delivers a non-null String into a continuation typed String?. Errors pass the original exception
 * straight through. The continuation must be assigned before use.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack

internal class GetOffLineWarnTextCallback : OfflineReminderCallBack<String> {

    lateinit var continuation: CancellableContinuationExt<String?>

    override fun onSuccess(result: String) {
        continuation.resume(result)
    }

    override fun onError(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
