/*
 * Runs a paged device search through the middleware space service and turns the suspend call into
 * a callback-driven request via suspendCoroutine. Each returned device is mapped to an
 * AllDeviceBean, and its online and gateway flags may be taken from the device plugin's local
 * device cache instead of the server record. Both service and plugin are looked up lazily once per
 * repository instance. Failures reach the caller as HighwayBusinessThrowable, and each page's
 * lastRowKey is what the caller passes back as lastKey for the next page.
 */
package com.calverex.industry.device.repository

import android.content.Context
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.AllDeviceBean
import com.calverex.industry.middleware.space.bean.AllDeviceListBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingDevicePlugin
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DeviceSearchRepository {
    /**
     * Kotlin lazy computes this on first access and keeps the result, including null, for the life
     * of this repository.
     */
    private val middlewareSpaceService: AbsMiddlewareSpaceService? by lazy {
        MicroContext.a(AbsMiddlewareSpaceService::class.java.name)
    }

    /**
     * When this resolves to null, no cache lookups happen and every device keeps the server's
     * online and gateway values.
     */
    private val devicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    /**
     * Each page holds 20 devices. A null lastKey is sent as an empty string to ask for the first
     * page. Resumes with the mapped page, or throws HighwayBusinessThrowable with the error code
     * as a string, or "-1" when the middleware space service is unavailable.
     */
    suspend fun searchDevice(
        context: Context,
        assetId: String?,
        name: String,
        lastKey: String?
    ): AllDeviceListBean = suspendCoroutine { continuation ->
        val service = middlewareSpaceService
        // Without the early return the continuation would be resumed here and then the search
        // would still run.
        if (service == null) {
            continuation.resumeWithException(HighwayBusinessThrowable("-1", "Middleware space service is unavailable"))
            return@suspendCoroutine
        }
        // suspendCoroutine allows only one resume, so a second onSuccess or onError call from this
        // callback throws IllegalStateException.
        service.searchSpaceDevices(context, assetId, name, 20, lastKey ?: "", object : IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>{
            override fun onSuccess(value: IMiddlewareSpaceDeviceListResult) {
                val bean = AllDeviceListBean(
                    value.devices.map {
                        // This is null when the plugin, its cache manager or the cached entry for
                        // this deviceId is missing.
                        val dev = devicePlugin?.devListCacheManager?.getDev(it.deviceId)
                        var online = it.isOnline
                        var isGateway = it.getIsGateWay()
                        if(dev != null) {
                            // Bluetooth and mesh devices report their state through the local cache
                            val isBleOrMesh = dev.isBluetooth || dev.isSigMesh || dev.isBlueMesh
                            // Once the device is cached, its gateway flag replaces the server
                            // value even when false. For example, a server flag of true becomes
                            // false for a cached device that is not a ZigBee, SigMesh or BlueMesh
                            // Wi-Fi type.
                            isGateway = dev.isZigBeeWifi || dev.isSigMeshWifi || dev.isBlueMeshWifi
                            // For example, a cached Bluetooth device reported online by the server
                            // but offline in the cache is returned as offline. Other device types
                            // keep the server's online value.
                            if(isBleOrMesh) {
                                online = dev.isOnline
                            } else {
                                online = it.isOnline
                            }
                        }
                        // Some fields are renamed on the way: middlewareSpaceId becomes assetId,
                        // deviceId becomes id and deviceName becomes name.
                        AllDeviceBean(
                            activeTime = it.activeTime,
                            assetId = it.middlewareSpaceId,
                            category = it.category,
                            categoryName = it.categoryName,
                            createTime = it.createTime,
                            gatewayId = it.gatewayId,
                            homeId = it.homeId,
                            icon = it.icon,
                            id = it.deviceId,
                            localKey = it.localKey,
                            model = it.model,
                            name = it.deviceName,
                            online = online,
                            productName = it.productName,
                            sub = it.sub,
                            timeZone = it.timeZone,
                            permission = it.permission,
                            updateTime = it.updateTime,
                            uuid = it.uuid,
                            absoluteIconUrl = it.absoluteIconUrl,
                            isGateWay = isGateway
                        )
                    },
                    lastRowKey = value.lastRowKey,
                    hasMore = value.hasMore,
                    total = value.total)
                // lastRowKey, hasMore and total are copied from the service result unchanged.
                continuation.resume(bean)
            }

            override fun onError(code: Int, msg: String) {
                // The numeric service code is passed on as its decimal string.
                continuation.resumeWithException(HighwayBusinessThrowable(code.toString(), msg))
            }
        })
    }
}
