/*
 * Routes space and asset operations to one of two backends, chosen again on every call from a
 * stored space type: mode 1 uses the project space service and any other value uses the asset
 * service. In project mode, a second stored flag adds a step before most calls: the project list
 * is fetched, and the first project's id is passed to the WithProject variant of the call. Backend
 * results are wrapped in the middleware bean types before they reach the caller. Failures come
 * back through the caller's error callback, or are thrown as HighwayBusinessThrowable by the two
 * suspend functions. The only state held is a per-asset manager cache and maps of listener
 * adapters, which the synchronized register and unregister methods share; these must run while the
 * space type is unchanged.
 */
package com.calverex.industry.middleware.space.repo

import android.content.Context
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDevice
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceStatistic
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceDevice
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceDeviceListResultImpl
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceStatistic
import com.calverex.industry.middleware.space.listener.IMiddlewareSpaceListener
import com.calverex.iotapp.asset.api.AssetService
import com.calverex.iotapp.asset.api.IAssetListener
import com.calverex.iotapp.asset.api.IAssetManager
import com.calverex.iotapp.asset.api.IAsset
import com.calverex.iotapp.asset.api.IAssetDeviceListResult
import com.calverex.iotapp.asset.api.bean.AssociatedModel
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.error.CommonError
import com.calverex.iotapp.asset.api.IDeviceStatistic as IAssetDeviceStatistic
import com.calverex.iotapp.space.api.IDeviceStatistic
import com.calverex.iotapp.space.api.ISpaceDeviceListResult
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.space.api.ISpaceListener
import com.calverex.iotapp.space.api.ISpaceManager
import com.calverex.iotapp.space.api.ProjectService
import com.calverex.iotapp.space.api.SpaceServiceWithProject
import com.calverex.iotapp.space.api.IProject
import com.calverex.iotapp.space.api.ISpace
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 空间仓库类：根据空间类型对接项目空间服务或资产服务
 *
 */
class MiddlewareSpaceRepo {
    /**
     * Asset-mode manager cache keyed by asset id, filled on demand by
     * registerMiddlewareSpaceListener and read by unregisterListener. A null manager from the
     * service is stored, but the lookup treats null as absent, so it is asked for again on the
     * next registration.
     */
    private var assetManagers = mutableMapOf<String, IAssetManager?>()

    /**
     * Project-mode counterpart of assetManagers. Because the mode is read on each call, one asset
     * id can end up with entries in both maps if the stored type changes between registrations.
     */
    private var spaceManagers = mutableMapOf<String, ISpaceManager?>()

    /**
     * Adapters keyed by the hashCode of the asset id paired with the caller's listener, so
     * unregisterListener can hand the service the same adapter object that was registered.
     */
    private var spaceListeners: MutableMap<Int, ISpaceListener> = mutableMapOf()

    /**
     * Asset-mode counterpart of spaceListeners, kept in a separate map. An adapter stored while in
     * one mode is not found by unregisterListener running in the other mode.
     */
    private var assetListeners: MutableMap<Int, IAssetListener> = mutableMapOf()

    /**
     * Resolves the project id for multi-org project mode: the current project is the first of the
     * fetched list, and an empty list reaches onError as an unknown error. A null onSuccess or
     * onError drops that outcome.
     */
    private fun getProjectList(
        context: Context,
        onSuccess: ((projectId: String) -> Unit)?,
        onError: ((errCode: Int, errMsg: String) -> Unit)?
    ) {
        // Every call issues a new project-list request, and nothing here caches the resolved id.
        // Each multi-org operation therefore costs one extra round trip before the real request.
        ProjectService.listProjects(object : IndustryValueCallBack<List<IProject>> {
            override fun onError(code: Int, msg: String) {
                onError?.invoke(code, msg)
            }

            override fun onSuccess(value: List<IProject>) {
                if (value.isEmpty()) onError?.invoke(CommonError.UNKNOWN.code(), CommonError.UNKNOWN.desc())
                else onSuccess?.invoke(value.first().projectId)
            }
        })
    }

    // 1：项目空间模式；2（默认）：资产模式
    private fun getSpaceType(): Int {
        // Read on every call, not once, so changing the stored value switches every public method
        // of this repo to the other backend from its next call on. All callers compare against 1,
        // so any other stored value counts as asset mode.
        return KvManager.getInt("space_type", 2)
    }

    fun associatedModel(
        assetId: String,
        callback: IndustryValueCallBack<AssetHomeInfoBean>
    ) {
        // Project mode answers at once with no request, using the asset id for both bean fields;
        // for "A1" the callback gets AssetHomeInfoBean("A1", "A1"). Asset mode asks the asset
        // service and places deviceGroupId and homeId in those same two positions.
        if (getSpaceType() == 1) {
            callback.onSuccess(AssetHomeInfoBean(assetId, assetId))
        } else {
            AssetService.associatedModel(
                assetId,
                object : IndustryValueCallBack<AssociatedModel> {
                    override fun onError(code: Int, msg: String) {
                        callback.onError(code, msg)
                    }

                    override fun onSuccess(value: AssociatedModel) {
                        callback.onSuccess(AssetHomeInfoBean(value.deviceGroupId, value.homeId))
                    }
                })
        }
    }

    /**
     * Suspends until the chosen backend answers. Success resumes with true; any error, including a
     * failed project lookup, resumes with HighwayBusinessThrowable carrying the integer code as
     * text (code 1004 becomes "1004") plus the message, so this code never returns false.
     * suspendCoroutine does not react to cancellation, so a cancelled caller stays suspended until
     * the service calls back.
     */
    suspend fun createAsset(
        context: Context,
        name: String,
        parentAssetId: String?
    ): Boolean =
        suspendCoroutine{ cont ->
            if (getSpaceType() == 1) {
                // The multi-org flag is consulted only inside project mode; in asset mode it has
                // no effect on any method of this repo.
                if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                    // The lookup error lambda and the inner callbacks all resume the same
                    // continuation. Exactly one of them must fire, and only once, because resuming
                    // a continuation twice throws IllegalStateException.
                    getProjectList(context, { projectId: String ->
                        SpaceServiceWithProject.createSpaceWithProject(
                            name,
                            parentAssetId,
                            projectId,
                            object : IndustryCallBack {
                                override fun onError(code: Int, msg: String) {
                                    cont.resumeWithException(HighwayBusinessThrowable(code.toString(),msg))
                                }

                                override fun onSuccess() {
                                    cont.resume(true)
                                }
                            }
                        )
                    }, { errCode: Int, errMsg: String ->
                        cont.resumeWithException(HighwayBusinessThrowable(errCode.toString(),errMsg))
                    })
                } else {
                    SpaceServiceWithProject.createSpace(name, parentAssetId, object : IndustryCallBack {
                        override fun onError(code: Int, msg: String) {
                            cont.resumeWithException(HighwayBusinessThrowable(code.toString(),msg))
                        }

                        override fun onSuccess() {
                            cont.resume(true)
                        }
                    })
                }
            } else{
                // Asset mode creates through the asset service and passes parentAssetId through as
                // given, null included.
                AssetService.create(name,parentAssetId, object : IndustryCallBack {
                    override fun onError(code: Int, msg: String) {
                        cont.resumeWithException(HighwayBusinessThrowable(code.toString(),msg))
                    }

                    override fun onSuccess() {
                        cont.resume(true)
                    }
                })
            }
        }

    /**
     * Removes assetId with the same mode split and the same resume rules as createAsset. The
     * outcome is either true or a thrown HighwayBusinessThrowable whose code is the backend's
     * integer rendered as a string.
     */
    suspend fun deleteAsset(
        context: Context,
        assetId: String
    ): Boolean = suspendCoroutine { cont ->
        if (getSpaceType() == 1) {
            if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                getProjectList(context, { projectId: String ->
                    SpaceServiceWithProject.removeSpaceWithProject(assetId, projectId, object : IndustryCallBack {
                        override fun onError(code: Int, msg: String) {
                            cont.resumeWithException(HighwayBusinessThrowable(code.toString(),msg))
                        }

                        override fun onSuccess() {
                            cont.resume(true)
                        }
                    })
                }, { errCode: Int, errMsg: String ->
                    cont.resumeWithException(HighwayBusinessThrowable(errCode.toString(),errMsg.orEmpty()))
                })
            } else{
                // Single-org project mode removes the space without any project id.
                SpaceServiceWithProject.removeSpace(assetId, object : IndustryCallBack {
                    override fun onError(code: Int, msg: String) {
                        cont.resumeWithException(HighwayBusinessThrowable(code.toString(),msg))
                    }

                    override fun onSuccess() {
                        cont.resume(true)
                    }
                })
            }
        } else{
            AssetService.remove(assetId, object : IndustryCallBack {
                override fun onError(code: Int, msg: String) {
                    cont.resumeWithException(HighwayBusinessThrowable(code.toString(),msg))
                }

                override fun onSuccess() {
                    cont.resume(true)
                }
            })
        }
    }

    /**
     * Unlike the other fetches, this one skips both service layers and calls a REST path directly.
     * It ignores the multi-org flag, so no project id is attached in either mode.
     */
    fun deviceDetail(
        devId: String,
        callback: IndustryValueCallBack<IMiddlewareSpaceDevice>?
    ) {
        // devId is substituted verbatim into the path. For devId "d1", asset mode requests
        // /v1.0/iot-03/app/devices/d1 and project mode requests /v1.0/cloud/sdf/app/device/d1.
        val url: String =
            if (getSpaceType() == 1) "/v1.0/cloud/sdf/app/device/%s".format(
                devId
            ) else "/v1.0/iot-03/app/devices/%s".format(devId)

        // A GET with null third and fourth arguments. The response is parsed as
        // MiddlewareSpaceDevice and handed to a DeviceDetailListener built around the caller's
        // callback, which may itself be null.
        val bizRequest = BizRequest("GET", url, null, null)
        IndustryNetworkManager.createRequest(bizRequest)
            .requestAsync(MiddlewareSpaceDevice::class.java, DeviceDetailListener(callback))
    }

    /**
     * Passes spaceId, statisticsType, pageSize and lastRowKey unchanged to whichever backend is
     * chosen, without interpreting them. Both backends' list result types are wrapped in
     * MiddlewareSpaceDeviceListResultImpl, so callers handle a single type.
     */
    fun devices(
        context: Context,
        spaceId: String?,
        statisticsType: String?,
        pageSize: Int,
        lastRowKey: String?,
        callback: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>
    ) {
        if (getSpaceType() == 1) {
            if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                // A failed project lookup reaches callback.onError with the project-list code,
                // which the caller cannot tell apart from a failed device query.
                getProjectList(context, { projectId: String ->
                    SpaceServiceWithProject.getDevicesWithProject(
                        spaceId,
                        statisticsType,
                        pageSize,
                        lastRowKey,
                        projectId,
                        object : IndustryValueCallBack<ISpaceDeviceListResult> {
                            override fun onError(code: Int, msg: String) {
                                callback?.onError(code, msg)
                            }

                            override fun onSuccess(result: ISpaceDeviceListResult) {
                                callback?.onSuccess(
                                    MiddlewareSpaceDeviceListResultImpl(result)
                                )
                            }
                        })
                }, { errCode: Int, errMsg: String ->
                    callback?.onError(errCode, errMsg)
                })
            } else{
                SpaceServiceWithProject.getDevices(
                    spaceId,
                    statisticsType,
                    pageSize,
                    lastRowKey,
                    object : IndustryValueCallBack<ISpaceDeviceListResult> {
                        override fun onError(code: Int, msg: String) {
                            callback?.onError(code, msg)
                        }

                        override fun onSuccess(result: ISpaceDeviceListResult) {
                            callback?.onSuccess(
                                MiddlewareSpaceDeviceListResultImpl(result)
                            )
                        }
                    })
            }
        } else{
            // Asset mode ignores the multi-org flag and queries the asset service directly.
            AssetService.devices(spaceId, statisticsType, pageSize, lastRowKey, object :
                IndustryValueCallBack<IAssetDeviceListResult> {
                override fun onError(code: Int, msg: String) {
                    callback?.onError(code, msg)
                }

                override fun onSuccess(result: IAssetDeviceListResult) {
                    callback?.onSuccess(MiddlewareSpaceDeviceListResultImpl(result))
                }
            })
        }
    }

    /**
     * Fetches one space or asset like middlewareSpace does, but through lambdas. errorCallback
     * receives only the message, so every error code, from the project lookup or from the fetch,
     * is discarded. A null lambda silently drops that outcome.
     */
    fun getAssetDetail(
        context: Context,
        assetId: String,
        callback: ((middlewareSpace: IMiddlewareSpace) -> Unit)?,
        errorCallback: ((errMsg: String) -> Unit)?
    ) {
        if (getSpaceType() == 1) {
            if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                getProjectList(context, { projectId: String ->
                    SpaceServiceWithProject.getSpaceWithProject(
                        assetId,
                        projectId,
                        object : IndustryValueCallBack<ISpace> {
                            override fun onError(code: Int, msg: String) {
                                errorCallback?.invoke(msg)
                            }

                            override fun onSuccess(space: ISpace) {
                                // Both backends' single-item types go through MiddlewareSpaceImpl,
                                // so callers get an IMiddlewareSpace whatever the mode.
                                callback?.invoke(MiddlewareSpaceImpl(space))
                            }
                        })
                }, { errCode: Int, errMsg: String ->
                    errorCallback?.invoke(errMsg)
                })
            } else{
                SpaceServiceWithProject.getSpace(
                    assetId,
                    object : IndustryValueCallBack<ISpace> {
                        override fun onError(code: Int, msg: String) {
                            errorCallback?.invoke(msg)
                        }

                        override fun onSuccess(space: ISpace) {
                            callback?.invoke(MiddlewareSpaceImpl(space))
                        }
                    })
            }
        } else{
            AssetService.asset(assetId, object : IndustryValueCallBack<IAsset> {
                override fun onError(code: Int, msg: String) {
                    errorCallback?.invoke(msg)
                }

                override fun onSuccess(asset: IAsset) {
                    callback?.invoke(MiddlewareSpaceImpl(asset))
                }
            })
        }
    }

    /**
     * Reflects the stored value at the moment of the call. A caller that keeps the answer can
     * disagree with later calls if the space type changes.
     */
    fun isProjectMode(): Boolean {
        return getSpaceType() == 1
    }

    /**
     * Loads the direct children of assetId and converts each to IMiddlewareSpace. Only pageNum 0
     * or below triggers a request: pageNum 0 fetches the whole child list, while pageNum 2 returns
     * an empty list at once, with no request and no call to errorCallback.
     */
    fun loadAssets(
        context: Context,
        assetId: String,
        pageNum: Int,
        pageSize: Int,
        callback: ((middlewareSpaces: List<IMiddlewareSpace>) -> Unit)?,
        errorCallback: ((errCode: Int, errMsg: String) -> Unit)?
    ) {
        // The children come in one answer, so a page after the first has none.
        if (pageNum > 0) return callback?.invoke(emptyList()) ?: Unit
        if (getSpaceType() == 1) {
            if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                getProjectList(context, { projectId: String ->
                    SpaceServiceWithProject.getChildSpacesWithProject(
                        assetId,
                        projectId,
                        object : IndustryValueCallBack<List<ISpace>> {
                            override fun onError(code: Int, msg: String) {
                                errorCallback?.invoke(code, msg)
                            }

                            override fun onSuccess(spaces: List<ISpace>) {
                                // Conversion keeps the backend's order. An empty child list
                                // produces an empty list to callback, not an error.
                                val middlewareSpaces: MutableList<IMiddlewareSpace> =
                                    mutableListOf()
                                for (space: ISpace in spaces) {
                                    middlewareSpaces.add(MiddlewareSpaceImpl(space))
                                }
                                callback?.invoke(middlewareSpaces)
                            }
                        })
                }, { errCode: Int, errMsg: String ->
                    errorCallback?.invoke(errCode, errMsg)
                })
            } else{
                SpaceServiceWithProject.getChildSpaces(
                    assetId,
                    object : IndustryValueCallBack<List<ISpace>> {
                        override fun onError(code: Int, msg: String) {
                            errorCallback?.invoke(code, msg)
                        }

                        override fun onSuccess(spaces: List<ISpace>) {
                            val middlewareSpaces: MutableList<IMiddlewareSpace> = mutableListOf()
                            for (space: ISpace in spaces) {
                                middlewareSpaces.add(MiddlewareSpaceImpl(space))
                            }
                            callback?.invoke(middlewareSpaces)
                        }
                    })
            }
        } else{
            // Asset mode asks for sub-assets, which map one to one through the IAsset constructor
            // of MiddlewareSpaceImpl.
            AssetService.subAssets(assetId, object : IndustryValueCallBack<List<IAsset>> {
                override fun onError(code: Int, msg: String) {
                    errorCallback?.invoke(code, msg)
                }

                override fun onSuccess(assets: List<IAsset>) {
                    val middlewareSpaces: MutableList<IMiddlewareSpace> = mutableListOf()
                    for (asset: IAsset in assets) {
                        middlewareSpaces.add(MiddlewareSpaceImpl(asset))
                    }
                    callback?.invoke(middlewareSpaces)
                }
            })
        }
    }

    /**
     * 10 in project mode and 5 in asset mode, read fresh each time. A caller should take this size
     * in the same mode as the paged request it feeds.
     */
    fun getPageSize(): Int {
        return if (getSpaceType() == 1) 10 else 5
    }

    /**
     * Fetches one space or asset by id and wraps it in MiddlewareSpaceImpl. Unlike getAssetDetail,
     * the error code is kept on every path, including the project lookup.
     */
    fun middlewareSpace(
        context: Context,
        middlewareSpaceId: String,
        callback: IndustryValueCallBack<IMiddlewareSpace>
    ) {
        if (getSpaceType() == 1) {
            if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                getProjectList(context, { projectId: String ->
                    SpaceServiceWithProject.getSpaceWithProject(
                        middlewareSpaceId,
                        projectId,
                        object : IndustryValueCallBack<ISpace> {
                            override fun onError(code: Int, msg: String) {
                                callback.onError(code, msg)
                            }

                            override fun onSuccess(thingSpace: ISpace) {
                                callback.onSuccess(MiddlewareSpaceImpl(thingSpace))
                            }
                        })
                }, { errCode: Int, errMsg: String ->
                    callback.onError(errCode, errMsg)
                })
            } else{
                SpaceServiceWithProject.getSpace(
                    middlewareSpaceId,
                    object : IndustryValueCallBack<ISpace> {
                        override fun onError(code: Int, msg: String) {
                            callback.onError(code, msg)
                        }

                        override fun onSuccess(thingSpace: ISpace) {
                            callback.onSuccess(MiddlewareSpaceImpl(thingSpace))
                        }
                    })
            }
        } else{
            AssetService.asset(middlewareSpaceId, object : IndustryValueCallBack<IAsset> {
                override fun onError(code: Int, msg: String) {
                    callback.onError(code, msg)
                }

                override fun onSuccess(asset: IAsset) {
                    callback.onSuccess(MiddlewareSpaceImpl(asset))
                }
            })
        }
    }

    /**
     * Synchronized on this repo instance together with unregisterListener, so the cache lookup,
     * the adapter map update and the register call happen as one step. A manager is created once
     * per asset id and reused for every later listener of that asset; nothing in this class
     * removes managers from the caches.
     */
    @Synchronized
    fun registerMiddlewareSpaceListener(assetId: String, listener: IMiddlewareSpaceListener) {
        if (getSpaceType() == 1) {
            var spaceManager: ISpaceManager? = spaceManagers.get(assetId)
            if (spaceManager == null) {
                // If the service returns null, that null is cached. The adapter is still stored
                // below, but the safe call skips register, and the next registration for this id
                // asks the service again.
                spaceManager = SpaceServiceWithProject.getSpaceManager(assetId)
                spaceManagers[assetId] = spaceManager
            }
            // A new adapter is made on every call and stored under the asset id and listener.
            // Registering the same listener again for this asset replaces the stored adapter,
            // and only that latest adapter can be reached by unregisterListener.
            val spaceListener = MiddlewareSpaceListenerAdapter(listener)
            spaceListeners[(assetId to listener).hashCode()] = spaceListener
            spaceManager?.register(spaceListener)
        } else{
            // Asset-mode branch mirrors the project branch, using the asset manager cache and the
            // assetListeners map.
            var assetManager: IAssetManager? = assetManagers.get(assetId)
            if (assetManager == null) {
                assetManager = AssetService.assetManager(assetId)
                assetManagers[assetId] = assetManager
            }
            // Stored in assetListeners, so the matching unregisterListener must also run in asset
            // mode to find this adapter.
            val assetListener = AssetListenerAdapter(listener)
            assetListeners[(assetId to listener).hashCode()] = assetListener
            assetManager?.register(assetListener)
        }
    }

    /**
     * Name search with the same mode split and wrapping as devices. spaceId, deviceName, pageSize
     * and lastRowKey are passed through unchanged.
     */
    fun search(
        context: Context,
        spaceId: String?,
        deviceName: String,
        pageSize: Int,
        lastRowKey: String?,
        callback: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>
    ) {
        if (getSpaceType() == 1) {
            if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                getProjectList(context, { projectId: String ->
                    SpaceServiceWithProject.getDevicesByNameWithProject(
                        spaceId,
                        deviceName,
                        pageSize,
                        lastRowKey,
                        projectId,
                        object : IndustryValueCallBack<ISpaceDeviceListResult> {
                            override fun onError(code: Int, msg: String) {
                                callback?.onError(code, msg)
                            }

                            override fun onSuccess(result: ISpaceDeviceListResult) {
                                callback?.onSuccess(
                                    MiddlewareSpaceDeviceListResultImpl(result)
                                )
                            }
                        })
                }, { errCode: Int, errMsg: String ->
                    callback?.onError(errCode, errMsg)
                })
            } else{
                SpaceServiceWithProject.getDevicesByName(
                    spaceId,
                    deviceName,
                    pageSize,
                    lastRowKey,
                    object : IndustryValueCallBack<ISpaceDeviceListResult> {
                        override fun onError(code: Int, msg: String) {
                            callback?.onError(code, msg)
                        }

                        override fun onSuccess(result: ISpaceDeviceListResult) {
                            callback?.onSuccess(
                                MiddlewareSpaceDeviceListResultImpl(result)
                            )
                        }
                    })
            }
        } else{
            AssetService.search(spaceId, deviceName, pageSize, lastRowKey, object :
                IndustryValueCallBack<IAssetDeviceListResult> {
                override fun onError(code: Int, msg: String) {
                    callback?.onError(code, msg)
                }

                override fun onSuccess(result: IAssetDeviceListResult) {
                    callback?.onSuccess(MiddlewareSpaceDeviceListResultImpl(result))
                }
            })
        }
    }

    /**
     * Fetches device statistics for spaceId and converts each backend statistic, whether project
     * or asset type, one to one into MiddlewareSpaceStatistic, in the backend's order. An empty
     * backend list gives the callback an empty list.
     */
    fun statistics(
        context: Context,
        spaceId: String?,
        callback: IndustryValueCallBack<List<IMiddlewareSpaceStatistic>>
    ) {
        if (getSpaceType() == 1) {
            if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                getProjectList(context, { projectId: String ->
                    SpaceServiceWithProject.getStatisticsWithProject(
                        spaceId,
                        projectId,
                        object : IndustryValueCallBack<List<IDeviceStatistic>> {
                            override fun onError(code: Int, msg: String) {
                                callback.onError(code, msg)
                            }

                            override fun onSuccess(thingDeviceStatistics: List<IDeviceStatistic>) {
                                val statistics: MutableList<IMiddlewareSpaceStatistic> =
                                    mutableListOf()
                                for (statistic: IDeviceStatistic in thingDeviceStatistics) {
                                    statistics.add(MiddlewareSpaceStatistic(statistic))
                                }
                                callback.onSuccess(statistics)
                            }
                        })
                }, { errCode: Int, errMsg: String ->
                    callback.onError(errCode, errMsg)
                })
            } else{
                SpaceServiceWithProject.getStatistics(spaceId, object :
                    IndustryValueCallBack<List<IDeviceStatistic>> {
                    override fun onError(code: Int, msg: String) {
                        callback.onError(code, msg)
                    }

                    override fun onSuccess(thingDeviceStatistics: List<IDeviceStatistic>) {
                        val statistics: MutableList<IMiddlewareSpaceStatistic> =
                            mutableListOf()
                        for (statistic: IDeviceStatistic in thingDeviceStatistics) {
                            statistics.add(MiddlewareSpaceStatistic(statistic))
                        }
                        callback.onSuccess(statistics)
                    }
                })
            }
        } else{
            // The asset-side statistic type is imported under the alias IAssetDeviceStatistic
            // because it shares its simple name with the space-side IDeviceStatistic.
            AssetService.statistics(
                spaceId,
                object : IndustryValueCallBack<List<IAssetDeviceStatistic>> {
                    override fun onError(code: Int, msg: String) {
                        callback.onError(code, msg)
                    }

                    override fun onSuccess(thingDeviceStatistics: List<IAssetDeviceStatistic>) {
                        val statistics: MutableList<IMiddlewareSpaceStatistic> =
                            mutableListOf()
                        for (statistic: IAssetDeviceStatistic in thingDeviceStatistics) {
                            statistics.add(MiddlewareSpaceStatistic(statistic))
                        }
                        callback.onSuccess(statistics)
                    }
                })
        }
    }

    /**
     * The space type must be the same as when the listener was registered, because it decides
     * which cache and adapter map are searched. Returns without effect when no manager is cached
     * for assetId or no adapter is stored for this asset id and listener.
     */
    @Synchronized
    fun unregisterListener(assetId: String, listener: IMiddlewareSpaceListener) {
        // The cached manager is looked up before the adapter map is touched. When the cached
        // manager is null or absent, the method returns before the remove, so any stored adapter
        // entry stays in the map.
        if (getSpaceType() == 1) {
            val spaceManager = spaceManagers[assetId] ?: return
            // remove reads and deletes in one step, so a second unregister for the same asset id
            // and listener finds nothing and does nothing.
            val spaceListenerAdapter = spaceListeners.remove((assetId to listener).hashCode())
            spaceListenerAdapter?.let { spaceManager.unregister(it) }
        } else{
            val assetManager = assetManagers[assetId] ?: return
            val assetListenerAdapter = assetListeners.remove((assetId to listener).hashCode())
            assetListenerAdapter?.let { assetManager.unregister(it) }
        }
    }

    /**
     * Renames assetId to name through the chosen backend. On success callback always receives
     * true. Every error, including a failed project lookup, reaches errorCallback with its integer
     * code turned into text, so code 401 arrives as "401".
     */
    fun updateAsset(
        context: Context,
        assetId: String,
        name: String,
        callback: ((success: Boolean) -> Unit)?,
        errorCallback: ((errCode: String, errMsg: String) -> Unit)?
    ) {
        if (getSpaceType() == 1) {
            if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
                getProjectList(context, { projectId: String ->
                    SpaceServiceWithProject.updateSpaceWithProject(
                        assetId,
                        name,
                        projectId,
                        object : IndustryCallBack {
                            override fun onError(code: Int, msg: String) {
                                errorCallback?.invoke(code.toString(), msg)
                            }

                            override fun onSuccess() {
                                callback?.invoke(true)
                            }
                        })
                }, { errCode: Int, errMsg: String ->
                    errorCallback?.invoke(errCode.toString(), errMsg)
                })
            } else{
                SpaceServiceWithProject.updateSpace(assetId, name, object : IndustryCallBack {
                    override fun onError(code: Int, msg: String) {
                        errorCallback?.invoke(code.toString(), msg)
                    }

                    override fun onSuccess() {
                        callback?.invoke(true)
                    }
                })
            }
        } else {
            // Asset mode updates through the asset service and ignores the multi-org flag.
            AssetService.update(assetId, name, object : IndustryCallBack {
                override fun onError(code: Int, msg: String) {
                    errorCallback?.invoke(code.toString(), msg)
                }

                override fun onSuccess() {
                    callback?.invoke(true)
                }
            })
        }
    }

    companion object
}
