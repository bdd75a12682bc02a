/*
 * Resumes the coroutine with the ThirdControlBean list, which may be null, or fails it with an
 * Exception built from errorMessage alone. The continuation must be set before the callback is
 * invoked.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback

internal class GetThirdControlCallback : ITinyBusinessResultCallback<List<ThirdControlBean>?> {

    lateinit var continuation: CancellableContinuationExt<List<ThirdControlBean>?>

    override fun onSuccess(result: List<ThirdControlBean>?) {
        continuation.resume(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
