/*
 * Public bridge from an evaluation callback to a coroutine: onSuccess resumes with a possibly null
 * Boolean, and onFailure fails with errorMsg as the message. The continuation must be set first.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.evaluation.plug.api.IDeviceEvaluationCallback

class QueryEvaluationEnableCallback : IDeviceEvaluationCallback<Boolean> {
    lateinit var continuation: CancellableContinuationExt<Boolean?>

    override fun onSuccess(data: Boolean?) {
        continuation.resume(data)
    }

    override fun onFailure(errorCode: String?, errorMsg: String?) {
        continuation.resumeWithException(Exception(errorMsg))
    }
}
