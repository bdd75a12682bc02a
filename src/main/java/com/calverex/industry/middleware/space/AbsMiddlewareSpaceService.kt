/*
 * Declares the contract a space service must fulfil: spaces under assets, the devices in a space,
 * device statistics and per-asset listeners. Results arrive in three styles: nullable lambda
 * pairs, whose error codes are Int for listSpaces but String for createSpace and getSpace;
 * IndustryValueCallBack objects; and suspend functions returning Boolean for creating and removing
 * assets. Space lists page by pageNum and pageSize, while device lists and device searches page by
 * a lastRowKey cursor from the previous result. Listeners are keyed by assetId, so each unregister
 * must pass the same assetId and listener as its registration.
 */
package com.calverex.industry.middleware.space

import android.content.Context
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDevice
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceStatistic
import com.calverex.industry.middleware.space.listener.IMiddlewareSpaceListener
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.smart.api.service.MicroService

/**
 * 空间服务抽象类。
 *
 */
abstract class AbsMiddlewareSpaceService : MicroService() {

    /**
     * Answered synchronously with no Context or callback, unlike the data requests below.
     */
    abstract fun hasSpaceCapability(): Boolean

    // --------------------------- Data requests ---------------------------

    /**
     * 分页拉取空间列表。
     */
    abstract fun listSpaces(
        context: Context,
        assetId: String,
        pageNum: Int,
        pageSize: Int,
        callback: ((List<IMiddlewareSpace>) -> Unit)?,
        errorCallback: ((errorCode: Int, errorMessage: String) -> Unit)?
    )

    /**
     * 获取空间详情：通过 ID 获取空间的详细信息。
     */
    abstract fun getSpaceDetail(
        context: Context,
        middlewareSpaceId: String,
        callback: IndustryValueCallBack<IMiddlewareSpace>
    )

    /**
     * 创建空间。
     */
    abstract fun createSpace(
        context: Context,
        assetId: String,
        name: String,
        callback: ((Boolean) -> Unit)?,
        errorCallback: ((errorCode: String, errorMsg: String) -> Unit)?
    )

    /**
     * 创建资产。
     * 需要在协程中调用。
     */
    abstract suspend fun createAsset(
        context: Context,
        name: String,
        parentAssetId: String?
    ): Boolean

    /**
     * 移除资产。
     * 需要在协程中调用。
     */
    abstract suspend fun removeAsset(
        context: Context,
        assetId: String
    ): Boolean

    /**
     * 获取资产对应的空间信息。
     */
    abstract fun getSpace(
        context: Context,
        assetId: String,
        callback: ((IMiddlewareSpace) -> Unit)?,
        errorCallback: ((errorCode: String) -> Unit)? = null
    )


    /**
     * Also synchronous. It takes no assetId, unlike getSpace and listSpaces, so no parameter here
     * scopes the count to an asset.
     */
    abstract fun getSpaceCount(): Int

    /**
     * 分页拉取空间设备列表。
     * @param statisticsType 可选：按统计类别筛选。
     */
    abstract fun listSpaceDevices(
        context: Context,
        spaceId: String?,
        statisticsType: String?,
        pageSize: Int,
        lastRowKey: String?,
        callback: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>
    )

    /**
     * 查询设备所属空间关系：通过设备 ID 查询设备的资产空间信息
     *
     */
    abstract fun getDeviceSpace(
        devId: String,
        callback: IndustryValueCallBack<IMiddlewareSpaceDevice>?
    )

    // --------------------------- Listener ---------------------------

    /**
     * 注册空间监听。
     *
     * @param assetId 资产 ID
     * @param listener 实现 [IMiddlewareSpaceListener] 的对象，用于接收空间事件
     */
    abstract fun registerSpaceListener(assetId: String, listener: IMiddlewareSpaceListener)

    /**
     * 注销空间监听。
     */
    abstract fun unregisterSpaceListener(assetId: String, listener: IMiddlewareSpaceListener)

    /**
     * 获取指定空间下的设备统计。
     */
    abstract fun getSpaceStatistics(
        context: Context,
        spaceId: String?,
        callback: IndustryValueCallBack<List<IMiddlewareSpaceStatistic>>
    )

    /**
     * 按设备名搜索空间下设备（分页）。
     */
    abstract fun searchSpaceDevices(
        context: Context,
        spaceId: String?,
        deviceName: String,
        pageSize: Int,
        lastRowKey: String?,
        callback: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>
    )

    /**
     * 获取指定资产的首页信息。
     */
    abstract fun getAssetHomeInfo(
        assetId: String,
        callback: IndustryValueCallBack<AssetHomeInfoBean>
    )
}
