/*
 * Runs once a project id is supplied and removes the stored asset id's space within that project,
 * resuming the waiting coroutine with true or with a HighwayBusinessThrowable.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.space.api.SpaceServiceWithProject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DeleteAssetProjectLambda(private val assetId: String,
    private val continuation: Continuation<Boolean>) : (String) -> Unit {
    /**
     * The continuation must be resumed exactly once, so this lambda should be invoked only a
     * single time per suspended call.
     */
    override fun invoke(projectId: String) {
        SpaceServiceWithProject.removeSpaceWithProject(assetId, projectId, object : IndustryCallBack {
            override fun onError(code: Int, msg: String) {
                continuation.resumeWithException(HighwayBusinessThrowable(code.toString(), msg))
            }

            override fun onSuccess() {
                continuation.resume(true)
            }
        })
    }
}
