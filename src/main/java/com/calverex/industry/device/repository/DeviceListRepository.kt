/*
 * Loads, refreshes and removes devices for a paged device list by wrapping callback-based
 * space-service and device-plugin calls in suspend functions. loadDevice fetches one page of a
 * space's devices and merges each entry with the device plugin's local cache to pick its online
 * state and gateway flag. updateDevice and updateDeviceOnline find a device by id in an already
 * loaded list and return a changed copy with its index. They report "not found" as code "-1" and
 * "unchanged" as code "-2" through HighwayBusinessThrowable. Services and plugins are resolved
 * lazily, on first use.
 */
package com.calverex.industry.device.repository

import android.content.Context
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.base.extension.ControlledRunner
import com.calverex.industry.device.bean.IndexDeviceBean
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.AllDeviceBean
import com.calverex.industry.middleware.space.bean.AllDeviceListBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DeviceListRepository {

    /**
     * Every loadDevice call goes through this one runner instance, so how overlapping loads are
     * handled is decided by ControlledRunner.
     */
    private var deviceListRunner = ControlledRunner<AllDeviceListBean>()

    /**
     * Resolved on the first read of middlewareSpaceService; the result can be null, and loadDevice
     * checks for that before using it.
     */
    private val middlewareSpaceServiceLazy = lazy {
        MicroContext.a<AbsMiddlewareSpaceService>(AbsMiddlewareSpaceService::class.java.name)
    }

    /**
     * Each plugin is looked up once, on the first getter call, and the same instance is returned
     * afterwards.
     */
    private val devicePluginLazy = lazy {
        PluginManager.service<IThingDevicePlugin>(
            IThingDevicePlugin::class.java
        )
    }

    private val homePluginLazy = lazy {
        PluginManager.service<IThingHomePlugin>(
            IThingHomePlugin::class.java
        )
    }

    private val blePluginLazy = lazy {
        PluginManager.service<IThingBlePlugin>(
            IThingBlePlugin::class.java
        )
    }

    private val middlewareSpaceService: AbsMiddlewareSpaceService? by middlewareSpaceServiceLazy

    fun getBlePlugin() : IThingBlePlugin {
        return blePluginLazy.value
    }

    fun getDevicePlugin() : IThingDevicePlugin {
        return devicePluginLazy.value
    }

    fun getHomePlugin() : IThingHomePlugin {
        return homePluginLazy.value
    }

    /**
     * Requests one page of at most 20 devices matching keyword in spaceId and maps each entry to
     * an AllDeviceBean.
     */
    suspend fun loadDevice(
        context: Context,
        spaceId: String?,
        keyword: String,
        lastRowKey: String?
    ): AllDeviceListBean {
        return deviceListRunner.runControlled {
            // The continuation must be resumed exactly once, so the missing-service branch returns
            // right after failing with code "-1" and never calls the service.
            suspendCoroutine { coroutine ->
                if (middlewareSpaceService == null) {
                    coroutine.resumeWithException(HighwayBusinessThrowable("-1", "space service unavailable"))
                    return@suspendCoroutine
                }
                // A null lastRowKey is sent as an empty string because the service call takes a
                // non-null cursor.
                middlewareSpaceService?.listSpaceDevices(context, spaceId, keyword, 20, lastRowKey ?: "", object : IndustryValueCallBack<IMiddlewareSpaceDeviceListResult> {
                    override fun onSuccess(value: IMiddlewareSpaceDeviceListResult) {
                        // The capacity of 10 is only an initial size; the list grows to hold the
                        // whole page.
                        val list = ArrayList<AllDeviceBean>(10)

                        value.devices.forEach {

                            // When the device is in the plugin cache, the cache overrides the
                            // server's gateway flag and, for some radio types, its online state.
                            val devCache = getDevicePlugin().devListCacheManager.getDev(it.deviceId)
                            // The server's gateway flag is kept only when the device is not
                            // cached.
                            var isGateway = it.getIsGateWay()
                            val online = if (devCache != null) {
                                val isBluetooth = devCache.isBluetooth
                                val isSigMesh = devCache.isSigMesh
                                val isBleMesh = devCache.isBlueMesh
                                // cached device decides whether it acts as a wifi gateway
                                isGateway = devCache.isZigBeeWifi || devCache.isSigMeshWifi || devCache.isBlueMeshWifi
                                // Example: a cached device with isSigMesh true takes
                                // devCache.isOnline, while a cached device with none of the three
                                // flags keeps the server's it.isOnline.
                                if (isBluetooth || isSigMesh || isBleMesh) {
                                    // ble or mesh
                                    devCache.isOnline
                                } else {
                                    it.isOnline
                                }
                            } else {
                                it.isOnline
                            }

                            // Several fields are renamed on the way: assetId comes from
                            // middlewareSpaceId, id from deviceId and name from deviceName.
                            list.add(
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
                            )
                        }

                        // The paging values are passed through unchanged, so the caller feeds this
                        // lastRowKey into the next loadDevice call.
                        coroutine.resume(AllDeviceListBean(list, value.lastRowKey, value.hasMore, value.total))
                    }

                    // The integer error code is turned into a string to fit
                    // HighwayBusinessThrowable.
                    override fun onError(code: Int, msg: String) {
                        coroutine.resumeWithException(
                            HighwayBusinessThrowable(
                            code.toString(),
                            msg
                        )
                        )
                    }

                })

            }
        }
    }

    /**
     * Returns the cached bean at once when present; otherwise it asks queryDev. Both a failed
     * query and a missing device give null, so callers cannot tell them apart.
     */
    suspend fun queryDeviceBeanFromDeviceCoreCache(devId: String): DeviceBean? {
        return suspendCoroutine { coroutine ->
            val devCache = getDevicePlugin().devListCacheManager.getDev(devId)

            if (devCache != null) {
                coroutine.resume(devCache)
            } else {

                getDevicePlugin().dataInstance.queryDev(devId, object : IThingDataCallback<DeviceBean> {
                    override fun onSuccess(result: DeviceBean?) {
                        if (result == null) {
                            coroutine.resume(null)
                        } else {
                            coroutine.resume(result)
                        }
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        coroutine.resume(null)
                    }

                })

            }
        }
    }

    /**
     * Compares the list entry for devId with the cached bean on online, name and icon URL, and
     * returns the entry's index with an updated copy.
     */
    suspend fun updateDevice(oldList: List<AllDeviceBean>, devId: String) : IndexDeviceBean {
        return suspendCoroutine { coroutine ->
            val devBean = getDevicePlugin().devListCacheManager.getDev(devId)

            if (devBean == null) {
                coroutine.resumeWithException(HighwayBusinessThrowable("-1", "device not fount"))
                return@suspendCoroutine
            }

            var changeDeviceBean: AllDeviceBean? = null
            var position = -1

            // The loop never breaks, so if the list holds the same id twice, the last match wins.
            oldList.forEachIndexed { index, allDeviceBean ->
                if (allDeviceBean.id == devId) {
                    changeDeviceBean = allDeviceBean
                    position = index
                }

            }

            if (changeDeviceBean == null || position == -1) {
                coroutine.resumeWithException(HighwayBusinessThrowable("-1", "device not fount"))
                return@suspendCoroutine
            }

            // The smart cast does not apply to the captured var changeDeviceBean, hence the !!
            // after the null check above.
            val change = changeDeviceBean!!

            // Example: an entry with online=true, name "A" and the same icon as a cache holding
            // online=true and name "A" fails with "-2"; a cache holding online=false yields a
            // copy.
            if (change.online == devBean.isOnline
                && change.name == devBean.name
                && change.absoluteIconUrl == devBean.iconUrl) {
                coroutine.resumeWithException(HighwayBusinessThrowable("-2", "status not change"))
                return@suspendCoroutine
            }

            // copy keeps every other field; oldList itself is not modified, so the caller must put
            // newBean at position.
            val newBean = change.copy(
                online = devBean.isOnline,
                name = devBean.name,
                absoluteIconUrl = devBean.iconUrl
            )

            coroutine.resume(IndexDeviceBean(position, newBean))

        }
    }

    /**
     * Works like updateDevice, but the online value comes from the caller and the device cache is
     * never consulted, so it also works for devices that are not cached.
     */
    suspend fun updateDeviceOnline(oldList: List<AllDeviceBean>, devId: String, isOnline: Boolean) : IndexDeviceBean {
        return suspendCoroutine { coroutine ->
            var changeDeviceBean: AllDeviceBean? = null
            var position = -1

            // As in updateDevice, a duplicated id resolves to its last occurrence.
            oldList.forEachIndexed { index, allDeviceBean ->
                if (allDeviceBean.id == devId) {
                    changeDeviceBean = allDeviceBean
                    position = index
                }

            }

            if (changeDeviceBean == null || position == -1) {
                coroutine.resumeWithException(HighwayBusinessThrowable("-1", "device not fount"))
                return@suspendCoroutine
            }

            val change = changeDeviceBean!!

            // Example: an entry with online=true and isOnline=true fails with "-2"; with
            // isOnline=false it returns a copy with online=false.
            if (change.online == isOnline) {
                coroutine.resumeWithException(HighwayBusinessThrowable("-2", "status not change"))
                return@suspendCoroutine
            }

            val newBean = change.copy(
                online = isOnline
            )

            coroutine.resume(IndexDeviceBean(position, newBean))
        }
    }

    /**
     * Creates a device instance for devId and removes it; the result is true on success and never
     * false, because failures are thrown instead.
     */
    suspend fun removeDevice(devId: String) : Boolean{
        return suspendCoroutine { coroutine ->
            getDevicePlugin().newDeviceInstance(devId).removeDevice(object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    // A null code or message is replaced with an empty string, because
                    // HighwayBusinessThrowable is built from non-null values here.
                    coroutine.resumeWithException(HighwayBusinessThrowable(code ?: "", error ?: ""))
                }

                override fun onSuccess() {
                    coroutine.resume(true)
                }

            })
        }
    }

}
