/*
 * Holds the search parameters until a projectId arrives. It then asks the space service for
 * devices under spaceId that match key, returning one page of pageSize entries after lastObjectId
 * within that project. SearchProjectResultCallback converts the result before it reaches callback.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.SpaceServiceWithProject

/**
 * 搜索项目调用器。
 *
 * @property spaceId 空间ID
 * @property key 搜索关键字
 * @property pageSize 分页大小
 * @property lastObjectId 上一页对象ID
 * @property callback 原始回调
 */
internal class SearchProjectInvoker(
    private val spaceId: String,
    private val key: String,
    private val pageSize: Int,
    private val lastObjectId: String,
    private val callback: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>
) : (String) -> Unit {
    
    override fun invoke(projectId: String) {
        SpaceServiceWithProject.getDevicesByNameWithProject(spaceId, key, pageSize, lastObjectId, projectId, SearchProjectResultCallback(callback))
    }
}
