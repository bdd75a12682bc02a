/*
 * Bridges a delete call's callback into a suspended coroutine: success resumes it with true, and
 * failure resumes it with a HighwayBusinessThrowable built from the code as text and the message.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.iotapp.common.IndustryCallBack
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The continuation may be resumed only once, so this object should receive a single outcome.
 */
internal class DeleteAssetCallback2(private val continuation: Continuation<Boolean>) : IndustryCallBack {
    override fun onError(code: Int, msg: String) {
        continuation.resumeWithException(HighwayBusinessThrowable(code.toString(), msg))
    }

    override fun onSuccess() {
        continuation.resume(true)
    }
}
