/*
 * Resumes the coroutine with the InstructionBean, or with an exception whose message is
 * errorMessage; errorCode is not kept. Reading continuation before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback

internal class QueryShowInstructionCallback : IResultCallback<InstructionBean> {
    lateinit var continuation: CancellableContinuationExt<InstructionBean?>
    override fun onSuccess(result: InstructionBean?) {
        continuation.resume(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
