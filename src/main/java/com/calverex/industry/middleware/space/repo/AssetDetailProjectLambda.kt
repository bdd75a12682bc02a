/*
 * Runs once a project id is supplied, fetching the space for the stored asset id within that
 * project through SpaceServiceWithProject and handing the result on wrapped in
 * MiddlewareSpaceImpl.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.ISpace
import com.calverex.iotapp.space.api.SpaceServiceWithProject

internal class AssetDetailProjectLambda(
    private val assetId: String,
    private val errorCallback: ((String) -> Unit)?,
    private val successCallback: ((IMiddlewareSpace) -> Unit)?): (String) -> Unit {

    /**
     * Each invocation starts a separate lookup with its own anonymous callback, so calling this
     * twice can report two outcomes.
     */
    override fun invoke(projectId: String) {
        SpaceServiceWithProject.getSpaceWithProject(assetId, projectId, object : IndustryValueCallBack<ISpace> {
            override fun onSuccess(value: ISpace) {
                successCallback?.invoke(MiddlewareSpaceImpl(value))
            }

            // Failures pass only the message on, and a null error callback ignores them.
            override fun onError(code: Int, msg: String) {
                errorCallback?.invoke(msg)
            }
        })
    }
}
