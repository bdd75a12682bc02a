/*
 * Extends ISpaceService with space operations that each take an extra nullable projectId next to
 * the usual space arguments. No method returns a value: results come back through the callback,
 * where reads get an IndustryValueCallBack typed to their result and rename, create and delete get
 * a plain IndustryCallBack.
 */
package com.calverex.iotapp.space.api.v2

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.IDeviceStatistic
import com.calverex.iotapp.space.api.ISpace
import com.calverex.iotapp.space.api.ISpaceDeviceListResult
import com.calverex.iotapp.space.api.ISpaceService

/**
 * 多项目服务
 */
interface ISpaceServiceWithProject: ISpaceService {

    fun getChildSpaces(
        parentSpaceId: String,
        projectId: String?,
        callback: IndustryValueCallBack<List<ISpace>>
    )

    /**
     * Every filter and paging argument here is nullable, pageSize included; how a null value is
     * treated is left to the implementation.
     */
    fun getSpaceDevicePage(
        spaceId: String?,
        deviceName: String?,
        statisticType: String?,
        lastRowKey: String?,
        pageSize: Int?,
        projectId: String?,
        callback: IndustryValueCallBack<ISpaceDeviceListResult>
    )

    fun getDeviceStatistics(
        spaceId: String?,
        projectId: String?,
        callback: IndustryValueCallBack<List<IDeviceStatistic>>
    )

    fun renameSpace(spaceId: String, name: String, projectId: String?, callback: IndustryCallBack)

    fun createSpace(
        name: String,
        parentSpaceId: String?,
        projectId: String?,
        callback: IndustryCallBack
    )

    fun deleteSpace(spaceId: String, projectId: String?, callback: IndustryCallBack)

    fun getSpace(spaceId: String, projectId: String?, callback: IndustryValueCallBack<ISpace>)

}
