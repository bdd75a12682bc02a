/*
 * Runs as the step that follows project resolution. Given a projectId, it requests the child
 * spaces of spaceId under that project and routes the result through LoadAssetsSpaceListCallback
 * to the same two lambdas.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.iotapp.space.api.SpaceServiceWithProject

/**
 * 加载资产的项目调用器。
 *
 * @property spaceId 空间ID
 * @property onFailure 失败回调
 * @property onSpacesLoaded 成功回调
 */
internal class LoadAssetsProjectInvoker(
    private val spaceId: String,
    private val onFailure: ((Int, String) -> Unit)?,
    private val onSpacesLoaded: ((List<IMiddlewareSpace>) -> Unit)?
) : (String) -> Unit {
    
    /**
     * Its (String) -> Unit shape matches the onProjectId parameter of ProjectListCallback.
     */
    override fun invoke(projectId: String) {
        SpaceServiceWithProject.getChildSpacesWithProject(spaceId, projectId, LoadAssetsSpaceListCallback(
            onFailure, onSpacesLoaded
        ))
    }
}
