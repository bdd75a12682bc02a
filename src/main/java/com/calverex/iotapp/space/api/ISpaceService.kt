package com.calverex.iotapp.space.api

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack

/**
 * Space operations that take no project ID. Every result comes back through a callback except
 * getSpaceManager, which returns at once. devices is paged: pass the lastRowKey from one page to
 * fetch the next, with pageSize bounding each page. All of its filters are nullable, and
 * SpaceServiceWithProject sets only one of deviceName or statisticType per call.
 */
interface ISpaceService {
    /**
     * 创建空间
     *
     * @param[name]
     * 名称
     * @param[parentSpaceId]
     * 父空间 ID
     * @param[callback]
     * IndustryCallBack 结果回调
     */
    fun create(name: String, parentSpaceId: String?, callback: IndustryCallBack)

    /**
     * 删除空间
     *
     * @param[spaceId]
     * @param[callback]
     * IndustryCallBack 结果回调
     */
    fun remove(spaceId: String, callback: IndustryCallBack)

    /**
     * 修改空间名
     *
     * @param[spaceId]
     * @param[name]
     * @param[callback]
     * IndustryCallBack 结果回调
     */
    fun update(spaceId: String, name: String, callback: IndustryCallBack)

    /**
     * 获取空间信息
     *
     * @param[spaceId]
     * 空间 ID
     * @param[callback]
     * IndustryValueCallBack<ISpace> 结果回调
     */
    fun getSpace(spaceId: String, callback: IndustryValueCallBack<ISpace>)

    /**
     * 获取空间下的设备
     *
     * @param[spaceId]
     * 空间 ID
     * @param[deviceName]
     * 设备名
     * @param[statisticType]
     * 统计类型
     * @param[lastRowKey]
     * 下一页的关键字
     * @param[pageSize]
     * 分页数量
     * @param[callback]
     * IndustryValueCallBack<ISpaceDeviceListResult> 结果回调
     */
    fun devices(
        spaceId: String?,
        deviceName: String?,
        statisticType: String?,
        lastRowKey: String?,
        pageSize: Int?,
        callback: IndustryValueCallBack<ISpaceDeviceListResult>
    )

    /**
     * 获取空间内设备分类与数量的统计
     *
     * @param[spaceId]
     * 空间 ID
     * @param[callback]
     * IndustryValueCallBack<List<IDeviceStatistic>> 结果回调
     */
    fun statistics(
        spaceId: String?,
        callback: IndustryValueCallBack<List<IDeviceStatistic>>
    )

    /**
     * 获取子空间列表
     *
     * @param[parentSpaceId]
     * 父级空间 ID
     * @param[callback]
     * IndustryValueCallBack<List<ISpace>> 结果回调
     */
    fun getChildSpaces(parentSpaceId: String, callback: IndustryValueCallBack<List<ISpace>>)

    /**
     * 配置空间
     *
     * @param[spaceId]
     * 空间 ID
     * @return
     * ISpaceManager
     */
    fun getSpaceManager(spaceId: String): ISpaceManager
}
