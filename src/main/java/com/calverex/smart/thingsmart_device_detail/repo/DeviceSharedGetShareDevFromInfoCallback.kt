/*
 * Resumes a plain stdlib Continuation with the share info bean (possibly null), or fails it with
 * an exception that carries only errorMessage. The continuation must be set before the service
 * calls back.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DeviceSharedGetShareDevFromInfoCallback : IResultCallback<ShareInfoBean> {
    lateinit var continuation: Continuation<ShareInfoBean?>
    override fun onSuccess(result: ShareInfoBean?) {
        // The stdlib resume wraps the value in a successful Result before passing it to
        // resumeWith.
        continuation.resume(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
