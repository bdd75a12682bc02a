/*
 * Resumes a suspended delete with a HighwayBusinessThrowable, turning the Int code into its string
 * form, for example 404 becomes "404", alongside the message.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.base.bean.HighwayBusinessThrowable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class DeleteAssetErrorLambda(private val continuation: Continuation<Boolean>): (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        continuation.resumeWithException(HighwayBusinessThrowable(code.toString(), msg))
    }
}
