/*
 * Waits for a projectId, then fetches the single space spaceId within that project. The result is
 * converted by MiddlewareSpaceProjectCallback and delivered to callback. Its (String) -> Unit
 * shape fits the onProjectId parameter of ProjectListCallback.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.SpaceServiceWithProject

/**
 * 中间件空间项目调用器。
 *
 * @property spaceId 空间ID
 * @property callback 原始回调
 */
internal class MiddlewareSpaceProjectInvoker(
    private val spaceId: String,
    private val callback: IndustryValueCallBack<IMiddlewareSpace>
) : (String) -> Unit {
    
    override fun invoke(projectId: String) {
        SpaceServiceWithProject.getSpaceWithProject(spaceId, projectId, MiddlewareSpaceProjectCallback(callback))
    }
}
