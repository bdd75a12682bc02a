/*
 * Exposes the middleware space API as a service and forwards each call unchanged to one
 * MiddlewareSpaceRepo, which does the loading, the changes and the listener bookkeeping. Results
 * come back three ways: lambda callbacks (spaces, assets), IndustryValueCallBack (details,
 * devices, statistics, home info) or a suspend Boolean (create and remove asset). The repo is
 * created lazily and kept for the life of the service instance, so listeners registered here and
 * any state the repo keeps are shared by every method of that instance.
 */
package com.calverex.industry.middleware.space.service

import android.content.Context
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDevice
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceStatistic
import com.calverex.industry.middleware.space.listener.IMiddlewareSpaceListener
import com.calverex.industry.middleware.space.repo.MiddlewareSpaceRepo
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class MiddlewareSpaceService : AbsMiddlewareSpaceService() {

    /**
     * Built on first use and then reused, so registerSpaceListener and unregisterSpaceListener
     * reach the same repo object.
     */
    private val repo by lazy { MiddlewareSpaceRepo() }

    /**
     * Paged by pageNum and pageSize; a list goes to callback, or an Int code and a message go to
     * errorCallback. Both callbacks are nullable and are passed through as they are.
     */
    override fun listSpaces(context: Context, assetId: String, pageNum: Int, pageSize: Int,
        callback: ((List<IMiddlewareSpace>) -> Unit)?,
        errorCallback: ((errorCode: Int, errorMsg: String) -> Unit)?) {
        repo.loadAssets(context, assetId, pageNum, pageSize, callback, errorCallback)
    }

    /**
     * Returns the repo's page-size value synchronously; no request is made.
     */
    override fun getSpaceCount(): Int {
        return repo.getPageSize()
    }

    override fun hasSpaceCapability(): Boolean {
        return repo.isProjectMode()
    }

    override fun getSpace(context: Context, assetId: String,
        callback: ((spaceBean: IMiddlewareSpace) -> Unit)?,
        errorCallback: ((errorMsg: String) -> Unit)?) {
        repo.getAssetDetail(context, assetId, callback, errorCallback)
    }

    override fun getSpaceDetail(
        context: Context,
        middlewareSpaceId: String,
        callback: IndustryValueCallBack<IMiddlewareSpace>
    ) {
        repo.middlewareSpace(context, middlewareSpaceId, callback)
    }

    /**
     * Forwards to repo.updateAsset with assetId and name; unlike listSpaces, the error code here
     * is a String.
     */
    override fun createSpace(context: Context, assetId: String, name: String, callback: ((success: Boolean) -> Unit)?, errorCallback: ((errorCode: String, errorMsg: String) -> Unit)?) {
        repo.updateAsset(context, assetId, name, callback, errorCallback)
    }

    override fun registerSpaceListener(assetId: String, listener: IMiddlewareSpaceListener) {
        repo.registerMiddlewareSpaceListener(assetId, listener)
    }

    /**
     * Takes the same assetId and listener pair that was passed to registerSpaceListener.
     */
    override fun unregisterSpaceListener(assetId: String, listener: IMiddlewareSpaceListener) {
        repo.unregisterListener(assetId, listener)
    }

    override fun getAssetHomeInfo(assetId: String, callback: IndustryValueCallBack<AssetHomeInfoBean>) {
        repo.associatedModel(assetId, callback)
    }

    /**
     * Suspends, so it must be called from a coroutine; parentAssetId may be null, and the Boolean
     * is whatever repo.createAsset returns.
     */
    override suspend fun createAsset(context: Context, name: String, parentAssetId: String?): Boolean {
        return repo.createAsset(context, name, parentAssetId)
    }

    override suspend fun removeAsset(context: Context, assetId: String): Boolean {
        return repo.deleteAsset(context, assetId)
    }

    /**
     * 按空间分页查询设备列表
     *
     * @param context 上下文
     * @param spaceId 空间/资产ID（String类型）
     * @param statisticsType 设备统计类型（可选）
     * @param pageSize 每页数量
     * @param lastRowKey 数据起始行键，用于分页
     * @param callback 结果回调
     */
    override fun listSpaceDevices(context: Context, spaceId: String?,
                                  statisticsType: String?, pageSize: Int,
                                  lastRowKey: String?,
                                  callback: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>) {
        // A null spaceId or statisticsType goes to repo.devices unchanged; this method adds no
        // defaults.
        repo.devices(context, spaceId, statisticsType, pageSize, lastRowKey, callback)
    }

    override fun searchSpaceDevices(context: Context, spaceId: String?, deviceName: String,
                                    pageSize: Int,
                                    lastRowKey: String?, callback: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>) {
        // Takes the same paging inputs as listSpaceDevices plus a required deviceName filter.
        repo.search(context, spaceId, deviceName, pageSize, lastRowKey, callback)
    }

    /**
     * 查询空间设备统计信息
     *
     * @param context 上下文
     * @param spaceId 空间/资产ID（可选）
     * @param callback 结果回调
     */
    override fun getSpaceStatistics(context: Context, spaceId: String?, callback: IndustryValueCallBack<List<IMiddlewareSpaceStatistic>>) {
        repo.statistics(context, spaceId, callback)
    }

    override fun getDeviceSpace(
        devId: String,
        callback: IndustryValueCallBack<IMiddlewareSpaceDevice>?
    ) {
        // Needs no Context, unlike the other device queries; the callback itself may be null.
        repo.deviceDetail(devId, callback)
    }
}
