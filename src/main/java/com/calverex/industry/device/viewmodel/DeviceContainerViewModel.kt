/*
 * Backs a device container screen that shows device tabs per asset. It loads tab statistics and a
 * total device count from the repository, and resolves an asset to its home, caching the result
 * per asset id. It switches the current family to that home before loading the home detail. Device
 * info and online-status callbacks become refresh events. Results reach the UI only through
 * LiveData, and coroutine work runs in viewModelScope. Listeners added in registerDeviceListeners
 * are removed again in onCleared.
 */
package com.calverex.industry.device.viewmodel

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.data.parseError
import com.calverex.industry.microapp.data.parseLoading
import com.calverex.industry.microapp.data.parseSuccess
import com.calverex.industry.base.rewrite.ProxySigMeshSubDeviceActiveHelper
import com.calverex.industry.device.bean.DeviceItemRefreshBean
import com.calverex.industry.device.bean.DevicesTabBean
import com.calverex.industry.device.repository.DeviceContainerRepository
import com.calverex.industry.device.service.DeviceContainerService
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean
import com.calverex.industry.runtime.api.RuntimeService
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.calverex.smart.interior.device.IThingDeviceDpChangeListener
import com.calverex.smart.interior.device.IThingDeviceInfoChangeListener
import com.calverex.smart.interior.device.IThingDeviceOnlineStatusListener
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * 设备容器页面 ViewModel
 * 管理页面状态和业务逻辑
 */
class DeviceContainerViewModel(
    private val repository: DeviceContainerRepository
) : ViewModel(), IThingDeviceDpChangeListener, IThingDeviceInfoChangeListener,
    IThingDeviceOnlineStatusListener {

    // 设备标签页结果数据
    private val _deviceTabsResult = MutableLiveData<ResultState<List<DevicesTabBean>>>()
    /**
     * Feeds the main tab list: loading, then success or a business error, as set by
     * queryStatistics.
     */
    val deviceTabsResult: LiveData<ResultState<List<DevicesTabBean>>> = _deviceTabsResult

    // 设备标签页结果数据
    private val _childViewTabsResult = MutableLiveData<ResultState<List<DevicesTabBean>>>()
    /**
     * Same shape as deviceTabsResult, but written only by queryStatisticsFromChildView, so a child
     * page's reload does not disturb the main tab list.
     */
    val childViewTabsResult: LiveData<ResultState<List<DevicesTabBean>>> = _childViewTabsResult

    // 设备总数
    private val _deviceCount = MutableLiveData<Int>()
    /**
     * A total over all assets, whatever asset the tabs show; see queryAllDeviceCountByLocal and
     * queryAllDeviceCountByCloud.
     */
    val deviceCount: LiveData<Int> = _deviceCount

    // 刷新触发器
    private val _refreshTrigger = MutableLiveData<Boolean>()
    val refreshTrigger: LiveData<Boolean> = _refreshTrigger

    // 操作结果
    private val _operationResult = MutableLiveData<ResultState<Boolean>>()
    val operationResult: LiveData<ResultState<Boolean>> = _operationResult

    // 空间统计是否正在加载
    private val _statisticsLoading = MutableLiveData<Boolean>(false)
    /**
     * queryStatistics sets this true and queryStatisticsFromChildView sets it false. Nothing else
     * here resets it, so callers clear it with setStatisticsLoading.
     */
    val statisticsLoading: LiveData<Boolean> = _statisticsLoading

    // 完成状态
    private val _completionState = MutableLiveData<Boolean>(false)
    val completionState: LiveData<Boolean> = _completionState

    // 资产数据加载结果
    private val _assetHomeInfoState = MutableLiveData<ResultState<AssetHomeInfoBean>>()
    val assetHomeInfoState: LiveData<ResultState<AssetHomeInfoBean>> = _assetHomeInfoState

    // 是否正在切换空间中
    private val _shiftingSpace = MutableLiveData<Boolean>(false)
    /**
     * Set true after each call to shiftCurrentFamily in this class, and never set back to false
     * here.
     */
    val shiftingSpace: LiveData<Boolean> = _shiftingSpace

    // 设备更新事件
    private val _deviceRefreshEvent = MutableLiveData<DeviceItemRefreshBean>()
    /**
     * Carries a kind code and a device id: 1 for an info update, 2 for an online change, which
     * also carries the flag.
     */
    val deviceRefreshEvent: LiveData<DeviceItemRefreshBean> = _deviceRefreshEvent

    /**
     * Maps asset id to its home binding. It is filled only by a successful load whose homeId is
     * not empty, and nothing in this class removes entries.
     */
    private val assetHomeInfoCache = ConcurrentHashMap<String, AssetHomeInfoBean>()

    /**
     * Resolved on first use, so building the ViewModel does no service lookup.
     */
    private val familyService: AbsFamilyService by lazy {
        MicroContext.d().a<AbsFamilyService>(AbsFamilyService::class.java.name)
    }

    private val runtimeService by lazy {
        MicroContext.a<RuntimeService>(RuntimeService::class.java.name)
    }

    /**
     * Posts true on every call, so observers react to each request, not only to a change of value.
     */
    fun triggerRefresh() {
        _refreshTrigger.value = true
    }

    // Whether a new tab list rebuilds the pages; a tap on a tab only moves the selection.
    private val _shouldResetViewPager = MutableLiveData<Boolean>()
    val shouldResetViewPager: LiveData<Boolean> = _shouldResetViewPager

    // Set when a page asks to add a device; the container opens the activator of its asset.
    private val _actionToActivator = MutableLiveData<Boolean>()
    val actionToActivator: LiveData<Boolean> = _actionToActivator

    // The device count the asset picker opens with (null: not known yet).
    val assetType = MutableLiveData<Int?>()

    fun setShouldResetViewPager(reset: Boolean) {
        _shouldResetViewPager.value = reset
    }

    /** A new tab list for the asset (null: all assets); isCheckProject reloads after a project switch. */
    fun requestDeviceTabs(context: Context, assetId: String?, isCheckProject: Boolean = false) {
        // Set before the query starts, so the observer knows the coming tab list is a new set and
        // not a selection change.
        setShouldResetViewPager(true)
        queryStatistics(context, assetId, isCheckProject)
    }

    /**
     * Writes the same "ASSET_ID" key as saveAssetInfo, but leaves the home and device group ids
     * untouched.
     */
    fun updateAssetId(assetId: String) {
        KvManager.putString("ASSET_ID", assetId)
        runtimeService?.setAssetId(assetId)
    }

    /**
     * Only raises the flag; the observer is expected to call goToActivator with its asset.
     */
    fun addDevice() {
        _actionToActivator.value = true
    }

    // 跳转到添加设备页面
    fun goToActivator(activity: Activity, assetId: String) {
        ProgressUtils.x(activity)
        // The first callback receives the home id and the device group id. The failure callback
        // ignores both error values and does not start the activator.
        DeviceContainerService.loadHomeDetailWithCallback(assetId, { homeId, deviceGroupId ->
            ProgressUtils.j()
            startDeviceActivator(homeId, deviceGroupId, activity)
        }, { _, _ -> ProgressUtils.j() })
    }

    fun registerDeviceListeners() {
        // One-shot getter: it unregisters itself on its first callback and ignores the id and
        // name.
        familyService.requestCurrentFamilyInfo(object : OnCurrentFamilyGetter {
            override fun onCurrentFamilyInfoGet(id: Long, name: String?) {
                familyService.removeCurrentFamilyGetter(this)
            }
        })
        // The three registrations must match the three unregistrations in onCleared. Each one is
        // skipped when the plugin or device instance is null.
        repository.thingDevicePlugin?.getThingSmartDeviceInstance()?.registerDeviceDpUpdateListener(this)
        repository.thingDevicePlugin?.getThingSmartDeviceInstance()?.registerDeviceInfoChangeListener(this)
        repository.thingDevicePlugin?.getThingSmartDeviceInstance()?.registerDeviceOnlineStatusListener(this)
    }

    fun loadAssetHomeInfo(assetId: String) {
        // Loading is published before the cache check, so a cache hit also moves through loading,
        // and success is published later by realFunctionLoadHomeDetail.
        _assetHomeInfoState.parseLoading()
        // A cache hit skips the network and reuses the stored binding. It still saves the asset
        // info and reloads the home detail, because the current family may have changed since.
        if (assetHomeInfoCache.containsKey(assetId)) {
            val bean = assetHomeInfoCache[assetId]
            bean?.let {
                saveAssetInfo(assetId, it)
                realFunctionLoadHomeDetail(it)
            } ?: L.e(TAG, "assetHomeInfoCache not found, assetId: $assetId")
            return
        }
        viewModelScope.launch {
            runCatching {
                repository.getAssetAssociate(assetId)
            }.onSuccess { assetHomeInfoBean ->
                if (assetHomeInfoBean.homeId.isEmpty()) {
                    L.e(TAG, "asset associate has empty homeId, assetId = $assetId")
                    _assetHomeInfoState.parseError("", "asset associate has empty homeId")
                    return@launch
                }
                assetHomeInfoCache[assetId] = assetHomeInfoBean
                saveAssetInfo(assetId, assetHomeInfoBean)

                realFunctionLoadHomeDetail(assetHomeInfoBean)
            }.onFailure { e ->
                if (e is HighwayBusinessThrowable) {
                    L.e(
                        TAG,
                        "load asset associate error , assetId = " + assetId + ", errorCode = " + e.code + ", errorMsg = " + e.msg
                    )
                    _assetHomeInfoState.parseError(e.code, e.msg)
                }
            }
        }
    }

    fun setOperationError(errorCode: String, errorMsg: String) {
        _operationResult.parseError(errorCode, errorMsg)
    }

    fun setOperationSuccess() {
        _operationResult.parseSuccess(true)
    }

    /**
     * Undoes registerDeviceListeners, then releases the repository and both services. Coroutines
     * in viewModelScope are cancelled by the base class.
     */
    override fun onCleared() {
        super.onCleared()
        repository.thingDevicePlugin?.getThingSmartDeviceInstance()?.unRegisterDeviceDpUpdateListener(this)
        repository.thingDevicePlugin?.getThingSmartDeviceInstance()?.unRegisterDeviceInfoChangeListener(this)
        repository.thingDevicePlugin?.getThingSmartDeviceInstance()?.unRegisterDeviceOnlineStatusListener(this)
        repository.release()
        familyService.onDestroy()
        runtimeService.onDestroy()
    }

    /**
     * Fires for any non-null id, whether or not that device is on the current tab.
     */
    override fun onDeviceInfoUpdate(devId: String?) {
        L.i(TAG, "TuyaSmartDevice onDeviceInfoUpdate: devId = $devId")
        devId?.let {
            _deviceRefreshEvent.value =
                DeviceItemRefreshBean(1, it)
        }
    }

    override fun onDeviceOnlineStatus(devId: String?, online: Boolean) {
        L.i(TAG, "TuyaSmartDevice onDeviceOnlineStatus: devId = $devId, online = $online")
        devId?.let {
            _deviceRefreshEvent.value =
                DeviceItemRefreshBean(2, it, online)
        }
    }

    /**
     * Only logs; a data point change raises no refresh event.
     */
    override fun onDpChanged(devId: String?, dps: String?, fromCloud: Boolean) {
        L.i(TAG, "TuyaSmartDevice onDpChanged: devId = $devId, dps = $dps, fromCloud = $fromCloud")
    }

    /**
     * Reads the cache only, with no loading. It returns null until loadAssetHomeInfo has succeeded
     * for this asset in this ViewModel.
     */
    fun getAssetHomeInfo(assetId: String): AssetHomeInfoBean? {
        return assetHomeInfoCache[assetId]
    }

    /**
     * reload forces the total device count through a cloud query even when assetId is null.
     */
    fun queryStatistics(context: Context, assetId: String?, reload: Boolean = false) {
        viewModelScope.launch {
            _statisticsLoading.value = true
            _deviceTabsResult.parseLoading()
            runCatching {
                repository.queryDeviceStatistics(context, assetId)
            }.onSuccess { list ->
                if (assetId == null && !reload) {
                    queryAllDeviceCountByLocal(list)
                } else {
                    queryAllDeviceCountByCloud(context)
                }
                // Published after the count query has started, not after it finishes, so the count
                // may arrive later than the tabs.
                _deviceTabsResult.parseSuccess(list)
            }.onFailure { e ->
                if (e is HighwayBusinessThrowable) {
                    _deviceTabsResult.parseError(e.code, e.msg)
                }
            }
        }
    }

    fun queryStatisticsFromChildView(
        context: Context,
        assetId: String?,
        isAdd: Boolean = false
    ) {
        viewModelScope.launch {
            // Turns off the main loading flag and marks the operation as loading. No result for
            // operationResult is set here, so callers finish it with setOperationSuccess or
            // setOperationError.
            _statisticsLoading.value = false
            _operationResult.parseLoading()
            _childViewTabsResult.parseLoading()
            // After an add, waits one second before querying, so the new device has time to appear
            // in the statistics.
            if (isAdd) {
                delay(1000)
            }
            runCatching {
                repository.queryDeviceStatistics(context, assetId)
            }.onSuccess { list ->
                if (assetId == null) {
                    queryAllDeviceCountByLocal(list)
                } else {
                    queryAllDeviceCountByCloud(context)
                }
                _childViewTabsResult.parseSuccess(list)
            }.onFailure { e ->
                if (e is HighwayBusinessThrowable) {
                    _childViewTabsResult.parseError(e.code, e.msg)
                }
            }
        }
    }

    fun setCompletionState(isComplete: Boolean) {
        _completionState.value = isComplete
    }

    fun setStatisticsLoading(result: Boolean) {
        _statisticsLoading.value = result
    }

    fun shiftSpaceAndLoadDetail(
        activity: Activity?,
        spaceId: Long,
        isGateWay: Boolean,
        success: (() -> Unit)?,
        failed: ((String, String) -> Unit)?
    ) {
        viewModelScope.launch {
            // The detail query is skipped only when currentHomeId already equals spaceId and the device is
            // not a gateway. Gateways always go through shiftCurrentFamily and queryHomeDetail, even in the
            // current space.
            if (familyService.currentHomeId == spaceId && !isGateWay) {
                // Nothing is switched or loaded, and _shiftingSpace keeps its value.
                success?.invoke()
                return@launch
            }
            ProgressUtils.x(activity)
            L.i(TAG, "openPanel should shift space, currentSpace is $spaceId, isGateway = $isGateWay")
            // The family is switched before the home detail is loaded. It stays switched even if
            // loadHomeDetail fails.
            familyService.shiftCurrentFamily(spaceId, "")
            _shiftingSpace.value = true
            runCatching {
                repository.loadHomeDetail(spaceId)
            }.onSuccess {
                success?.invoke()
            }.onFailure { e ->
                if (e is HighwayBusinessThrowable) {
                    L.e(
                        TAG,
                        "load asset associate error , homeId = " + spaceId + ", errorCode = " + e.code + ", errorMsg = " + e.msg
                    )
                    failed?.invoke(e.code, e.msg)
                }
            }
        }
    }

    /**
     * Calls success exactly once on every path. It loads a parent first when the device has one:
     * for devId "d1" with parentId "gw9", loadDevice("gw9") runs, then success. When parentId is
     * empty or equals "d1", success runs at once.
     */
    fun checkParentIdAndLoadDetail(devId: String?, success: (() -> Unit)?) {
        viewModelScope.launch {
            // A null plugin, data instance or bean falls through to the success call at the end of
            // the coroutine.
            repository.thingDevicePlugin?.getThingDeviceDataInstance()?.getDeviceBean(devId)
                ?.let { bean ->
                    if (!TextUtils.isEmpty(bean.getParentId()) && TextUtils.equals(
                            devId,
                            bean.getParentId()
                        ).not()
                    ) {
                        val gatewayId = bean.getParentId()
                        runCatching {
                            repository.loadDevice(gatewayId)
                        }.onSuccess {
                            success?.invoke()
                        }.onFailure { e ->
                            if (e is HighwayBusinessThrowable) {
                                L.e(
                                    TAG,
                                    "load parent device error , devId = " + devId + ", errorCode = " + e.code + ", errorMsg = " + e.msg
                                )
                            }
                            // Called on any failure, so a failed parent load never blocks the
                            // caller.
                            success?.invoke()
                        }
                        // Stops the coroutine so the trailing success call does not run a second
                        // time.
                        return@launch
                    }

                }
            success?.invoke()
        }
    }

    /**
     * Failures are dropped and the last count stays as it was.
     */
    private fun queryAllDeviceCountByCloud(context: Context) {
        viewModelScope.launch {
            runCatching {
                repository.queryDeviceStatistics(context, null)
            }.onSuccess {
                _deviceCount.value = repository.getAllTotal(it)
            }
        }
    }

    /**
     * Runs in its own coroutine; the value is set after the caller has already published the tab
     * list.
     */
    private fun queryAllDeviceCountByLocal(list: List<DevicesTabBean>) {
        viewModelScope.launch {
            _deviceCount.value = repository.getAllTotal(list)
        }
    }

    private fun realFunctionLoadHomeDetail(assetHomeInfoBean: AssetHomeInfoBean) {
        viewModelScope.launch {
            // Example: currentHomeId 100 and homeId "100" means no switch, but the detail is still
            // loaded and success is published.
            val homeId = assetHomeInfoBean.homeId.toLong()
            // The space is switched only when currentHomeId differs from the bean's home id. There is no
            // gateway case here, unlike in shiftSpaceAndLoadDetail.
            if (familyService.currentHomeId != homeId) {
                familyService.shiftCurrentFamily(homeId, "")
                _shiftingSpace.value = true
            }
            runCatching {
                repository.loadHomeDetail(homeId)
            }.onSuccess {
                // Publishes the bean itself, so observers get the home and device group ids of the
                // asset.
                _assetHomeInfoState.parseSuccess(assetHomeInfoBean)
            }.onFailure { e ->
                if (e is HighwayBusinessThrowable) {
                    L.e(
                        TAG,
                        "load home detail error , homeId = " + homeId + ", errorCode = " + e.code + ", errorMsg = " + e.msg
                    )
                    _assetHomeInfoState.parseError(e.code, e.msg)
                }
            }
        }
    }

    private fun startDeviceActivator(homeId: Long, deviceGroupId: Long, activity: Activity) {
        // shiftCurrentFamily receives the device group id, while the home id goes to the helper. Both run before
        // the activator is opened.
        familyService.shiftCurrentFamily(deviceGroupId, "")
        ProxySigMeshSubDeviceActiveHelper(homeId).replaceHomeRelationCacheManager()
        ThingDeviceActivatorManager.a.d(activity)
        // Set only after the family switch, the helper call and the activator call have all run.
        _shiftingSpace.value = true
    }

    /**
     * Saves the asset id, the home id and the device group id together, so the runtime service
     * sees one asset binding at a time.
     */
    private fun saveAssetInfo(assetId: String, assetHomeInfoBean: AssetHomeInfoBean) {
        KvManager.putString("ASSET_ID", assetId)
        runtimeService?.setAssetId(assetId)
        runtimeService?.setHomeId(assetHomeInfoBean.homeId)
        runtimeService?.setDeviceGroupId(assetHomeInfoBean.deviceGroupId)
        // Stores the device group id to home id mapping only when a group id exists; an empty
        // group id would make a useless key.
        if (!TextUtils.isEmpty(assetHomeInfoBean.deviceGroupId)) {
            PreferencesUtil.set(
                assetHomeInfoBean.deviceGroupId,
                assetHomeInfoBean.homeId
            )
        }
    }

    companion object {
        /**
         * Used as the log tag for every log call in this class.
         */
        private const val TAG = "DeviceContainerViewModel"
    }
}
