/*
 * Holds the state of a paged device list screen, loads pages from DeviceListRepository, and
 * publishes results, paging flags and change notifications as LiveData. Each page is either
 * scanned once to trigger a Bluetooth permission check (no uuid) or turned into BLE connect
 * builders whose devices also get per-device listeners (with a uuid). Home, device group, space
 * and activator listeners all collapse into a single deviceChanged signal, while per-device
 * listeners feed deviceItemRefresh. The paging cursor and the BLE builder list are shared across
 * calls and reset only by loadDevices. Listeners registered here are released in onCleared, except
 * the home listeners, which need unregisterHomeListeners.
 */
package com.calverex.industry.device.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.data.parseError
import com.calverex.industry.microapp.data.parseLoading
import com.calverex.industry.microapp.data.parseSuccess
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.device.R
import com.calverex.industry.device.bean.DeviceItemRefreshBean
import com.calverex.industry.device.bean.IndexDeviceBean
import com.calverex.industry.device.event.DeviceOptionEvent
import com.calverex.industry.device.repository.DeviceListRepository
import com.calverex.industry.device.util.guardDeviceIdClick
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.AllDeviceBean
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceEvent
import com.calverex.industry.middleware.space.listener.IMiddlewareSpaceListener
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.api.IDevListener
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Description 设备列表ViewModel
 */
class DeviceListViewModel(private val repository: DeviceListRepository) : ViewModel() {

    /**
     * Kept so onCleared can unregister the space listener with the same id startAssetListening
     * registered it under; stays null if no asset was given.
     */
    private var assetId: String? = null
    /**
     * Lookup is deferred until first use and may yield null, in which case space listener
     * registration and unregistration are both skipped.
     */
    private val middlewareSpaceServiceLazy: Lazy<AbsMiddlewareSpaceService?> = lazy {
        MicroContext.a(AbsMiddlewareSpaceService::class.java.name)
    }
    private val middlewareSpaceService: AbsMiddlewareSpaceService?
        get() = middlewareSpaceServiceLazy.value
    /**
     * Unlike the space service, the lookup result is cast to a non-null type, so a missing service
     * throws on first access from openPanel.
     */
    private val panelServiceLazy: Lazy<AbsPanelCallerService> = lazy {
        MicroContext.d().a(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
    }
    private val panelService: AbsPanelCallerService
        get() = panelServiceLazy.value
    /**
     * Starts false and is overwritten with the hasMore flag of each successfully loaded page.
     */
    private val hasMoreLiveData = MutableLiveData(false)

    /**
     * 设备列表 LiveData
     */
    private val deviceListLiveData: MutableLiveData<ResultState<List<AllDeviceBean>>> = MutableLiveData()
    val deviceList : LiveData<ResultState<List<AllDeviceBean>>>
        get() = deviceListLiveData

    /**
     * 设备Bean （删除设备用）
     */
    private val deviceBeanLiveData: MutableLiveData<ResultState<AllDeviceBean>> = MutableLiveData()
    val deviceBeanState : LiveData<ResultState<AllDeviceBean>>
        get() = deviceBeanLiveData

    /** 是否有更多数据 */
    val hasMore: LiveData<Boolean>
        get() = hasMoreLiveData

    /** 最后一条数据的行key用于下一页查询 */
    private var lastRowKey: String = ""

    /**
     * Receives the result of updateDevice or updateDeviceOnline; only successful updates are
     * posted.
     */
    private val indexDeviceLiveData = MutableLiveData<IndexDeviceBean>()
    val indexDevice : LiveData<IndexDeviceBean>
        get() = indexDeviceLiveData

    /**
     * Every producer posts true, so observers treat each emission as a signal to reload rather
     * than reading the value.
     */
    private val deviceChangedLiveData = MutableLiveData<Boolean>()
    val deviceChanged : LiveData<Boolean>
        get() = deviceChangedLiveData

    /**
     * Fed only by the per-device listeners that connectBleDeviceList registers, so it carries
     * nothing for devices loaded without a uuid.
     */
    private val deviceItemRefreshLiveData = MutableLiveData<DeviceItemRefreshBean>()
    val deviceItemRefresh : LiveData<DeviceItemRefreshBean>
        get() = deviceItemRefreshLiveData

    /**
     * Set to true once per connectBleDeviceList run in which at least one SIG mesh or SIG mesh
     * WiFi device was found.
     */
    private val eventLiveData: MutableLiveData<Any> = MutableLiveData()

    val event : LiveData<Any> get() = eventLiveData

    private val initializedLiveData = MutableLiveData(false)
    val initialized: LiveData<Boolean> get() = initializedLiveData

    /**
     * 连接列表中的蓝牙设备
     * */
    private fun connectBleDeviceList(list: List<AllDeviceBean>) {
        // Runs in viewModelScope, so the scan stops if the ViewModel is cleared; builders and
        // hasSigMesh are local to this run.
        viewModelScope.launch {
            val builders = mutableListOf<BleConnectBuilder>()
            var hasSigMesh = false
            // The map step after flowOn runs on IO, while onStart, onCompletion and collect run on
            // the collecting coroutine's main context, which is why setValue is used below.
            list.asFlow()
                .map {
                    repository.queryDeviceBeanFromDeviceCoreCache(it.id)
                }
                .flowOn(Dispatchers.IO)
                .onStart {
                    L.i(TAG, "Asset loadDeviceBean start")
                }
                .onCompletion {
                    L.i(TAG, "Asset loadDeviceBean complete")
                    L.i(TAG, "builderList isNotEmpty ${builders.isNotEmpty()}")
                    // The page's builders are appended to builderList, and the whole accumulated
                    // list is passed to connectBleDevice, so after two pages of 3 and 2 BLE
                    // devices the second call passes all 5.
                    if (builders.isNotEmpty()) {
                        builderList.addAll(builders)
                        withContext(Dispatchers.Main) {
                            repository.getBlePlugin().getThingBleManager().connectBleDevice(builderList)
                        }
                    }
                    L.i(TAG, "has SigMesh Device : $hasSigMesh")
                    if (hasSigMesh) {
                        eventLiveData.setValue(true)
                    }
                }
                .collect { device ->
                    L.i(TAG, "Asset loadDeviceBean collect, device isNull:  ${device == null}")
                    // Ids with no cached device bean are skipped entirely, neither connected nor
                    // listened to.
                    device ?: return@collect
                    if (device.isBluetooth || device.isBleMesh || device.isSigMesh) {
                        val devId = device.devId
                        // deviceIdSet prevents registering a second listener when the same device
                        // reappears in a later page or a reload, and it is the list onCleared
                        // unregisters.
                        if (!deviceIdSet.contains(devId)) {
                            deviceIdSet.add(devId)
                            registerDevListener(devId)
                        }
                        val builder = BleConnectBuilder()
                        builder.setDevId(devId)
                        builders.add(builder)
                    }
                    // SIG mesh WiFi devices only set the flag; they get no builder unless one of
                    // the Bluetooth checks above also matches.
                    if (device.isSigMesh || device.isSigMeshWifi) {
                        hasSigMesh = true
                    }
                }

        }
    }

    /**
     * 加载设备数据
     */
    private fun loadDeviceBeanList(allDeviceBeanList: List<AllDeviceBean>) {
        // connectBleHasCall is local to this run, so each call (first page or later page) can send
        // the permission check event once.
        viewModelScope.launch {
            var connectBleHasCall = false
            allDeviceBeanList.asFlow()
                .map {
                    repository.queryDeviceBeanFromDeviceCoreCache(it.id)
                }
                .flowOn(Dispatchers.IO)
                .onStart {
                    L.i(TAG, "All loadDeviceBean start")
                }
                .onCompletion {
                    L.i(TAG, "All loadDeviceBean complete")
                }
                .collect { device ->
                    L.i(TAG, "All loadDeviceBean collect, device isNull:  ${device == null}")
                    device ?: return@collect
                    // After the first Bluetooth device is found, later items are still queried
                    // from the cache by the map step but ignored here.
                    if (connectBleHasCall) return@collect
                    // 跳转到蓝牙权限校验,代表蓝牙SDK只需要执行一次，所以后续如果还有蓝牙设备则不需要再执行
                    if (device.isBluetooth || device.isBleMesh || device.isSigMesh) {
                        // Set before sending so any further Bluetooth device in the same list
                        // cannot send the event a second time.
                        connectBleHasCall = true
                        L.i(TAG, "All loadDeviceBean collect, go to ble permission")
                        ThingLiveBus.of(DeviceOptionEvent::class.java)
                            .onBlePermissionCheck().send(true)
                    }
                }
        }

    }

    /**
     * Failures other than HighwayBusinessThrowable are caught by runCatching and dropped without
     * logging or any LiveData update.
     */
    fun diffDeviceList(currentList: List<AllDeviceBean>, devId: String) {
        viewModelScope.launch {
            val resultCatching = runCatching {
                repository.updateDevice(currentList, devId)
            }
            resultCatching.onSuccess {
                indexDeviceLiveData.setValue(it)
            }
            val throwable = resultCatching.exceptionOrNull()
            if (throwable != null && throwable is HighwayBusinessThrowable) {
                L.e(TAG, "diffDeviceList error, devId = $devId, errorCode = ${throwable.code}, errorMsg = ${throwable.msg}")
            }
        }
    }

    /**
     * Same as diffDeviceList, but it passes the online value through to updateDeviceOnline.
     */
    fun diffDeviceListOnline(currentList: List<AllDeviceBean>, devId: String, isOnline: Boolean) {
        // Follows the same success and error path as diffDeviceList, differing only in the
        // repository call, which also takes isOnline.
        viewModelScope.launch {
            val resultCatching = runCatching {
                repository.updateDeviceOnline(currentList, devId, isOnline)
            }
            resultCatching.onSuccess {
                indexDeviceLiveData.setValue(it)
            }
            val throwable = resultCatching.exceptionOrNull()
            if (throwable != null && throwable is HighwayBusinessThrowable) {
                L.e(TAG, "diffDeviceList error, devId = $devId, errorCode = ${throwable.code}, errorMsg = ${throwable.msg}")
            }
        }
    }


    fun loadDevices(context: Context, uuid: String?, type: String) {
        // Resetting the cursor and the accumulated builders makes this a fresh first page;
        // loadMoreDevices keeps both, so it must only follow a load of the same uuid and type.
        lastRowKey = ""
        builderList.clear()
        viewModelScope.launch {
            deviceListLiveData.parseLoading()
            val result = runCatching {
                // The first page is requested with a null row key, whereas later pages send the
                // stored lastRowKey.
                repository.loadDevice(context, uuid, type, null)
            }
            result
                .onSuccess {
                    lastRowKey = it.lastRowKey
                    val assetDeviceBeanList = it.list
                    deviceListLiveData.parseSuccess(assetDeviceBeanList)
                    hasMoreLiveData.setValue(it.hasMore)
                    // A null uuid selects the permission check path; any non-null uuid selects the
                    // BLE connection path with per-device listeners.
                    if (uuid == null) {
                        loadDeviceBeanList(assetDeviceBeanList)
                    } else {
                        connectBleDeviceList(assetDeviceBeanList)
                    }
                }
            val throwable = result.exceptionOrNull()
            if (throwable != null && throwable is HighwayBusinessThrowable) {
                deviceListLiveData.parseError(throwable.code, throwable.msg)
            }
        }
    }


    /**
     * Posts loading, then only the new page's items on success, so observers must append rather
     * than replace; cursor and hasMore are advanced from each result.
     */
    fun loadMoreDevices(context: Context, uuid: String?, type: String) {
        viewModelScope.launch {
            deviceListLiveData.parseLoading()
            val result = runCatching {
                repository.loadDevice(context, uuid, type, lastRowKey)
            }
            result
                .onSuccess {
                    lastRowKey = it.lastRowKey

                    val assetDeviceBeanList = it.list

                    deviceListLiveData.parseSuccess(assetDeviceBeanList)
                    hasMoreLiveData.setValue(it.hasMore)

                    if (uuid == null) {
                        loadDeviceBeanList(assetDeviceBeanList)
                    } else {
                        connectBleDeviceList(assetDeviceBeanList)
                    }
                }
            val throwable = result.exceptionOrNull()
            if (throwable != null && throwable is HighwayBusinessThrowable) {
                deviceListLiveData.parseError(throwable.code, throwable.msg)
            }
        }
    }

    fun openPanel(devId: String, activity: Activity?) {
        L.i(TAG, "open panel activity is null : ${activity == null}")
        if (activity == null) return
        // The first lambda opens the panel; the second passes whatever guardDeviceIdClick supplies
        // to a toast.
        guardDeviceIdClick(activity, devId, {
            panelService.goPanelWithCheckAndTip(activity, devId, R.string.A)
        }, {
            ToastUtil.showToast(it)
        })
    }

    /**
     * Registers the activator listener even when assetId is null; calling this twice with
     * different ids leaves the first space registration in place, because only the last id is kept
     * for onCleared.
     */
    fun startAssetListening(assetId: String?) {
        this.assetId = assetId
        assetId?.let { id ->
            middlewareSpaceService?.registerSpaceListener(
                id, assetDeviceListener
            )
        }
        ThingDeviceActivatorManager.a.a(activatorDeviceListener)
    }

    /**
     * Both ids get their own listener object, so this must be paired with unregisterHomeListeners
     * using the same two ids, since onCleared does not remove these.
     */
    fun registerHomeListeners(homeId: Long, deviceGroupId: Long) {
        // 监听家庭和设备组的设备变化
        repository.getHomePlugin().newHomeInstance(homeId).registerHomeStatusListener(homeSpaceStatusListener)
        repository.getHomePlugin().newHomeInstance(deviceGroupId).registerHomeStatusListener(deviceGroupSpaceStatusListener)
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the listener of every device id collected by connectBleDeviceList during this
        // ViewModel's life.
        unregisterDevListeners()
        assetId?.let { id ->
            middlewareSpaceService?.unregisterSpaceListener(
                id, assetDeviceListener
            )
        }
        ThingDeviceActivatorManager.a.c(activatorDeviceListener)
    }

    /**
     * Shared across pages: cleared only by loadDevices and appended to by each
     * connectBleDeviceList completion.
     */
    private val builderList = mutableListOf<BleConnectBuilder>()
    /**
     * Copy-on-write, so the forEach in unregisterDevListeners iterates a snapshot even if a
     * collect adds an id meanwhile.
     */
    private val deviceIdSet = CopyOnWriteArraySet<String>()

    /**
     * 家庭空间和设备分组空间 - 基础回调
     */
    private val homeSpaceStatusListener = object : IThingHomeStatusListener {

        override fun onDeviceAdded(deviceId: String?) {
            L.i(TAG, "homeSpaceStatusListener onDeviceAdded: devId = $deviceId")
            deviceChangedLiveData.setValue(true)
        }

        // Only this home-level removal waits 1700 ms before signalling; the device group listener
        // signals removal at once.
        override fun onDeviceRemoved(deviceId: String?) {
            L.i(TAG, "homeSpaceStatusListener onDeviceRemoved: devId = $deviceId")
            // 延迟1700毫秒
            viewModelScope.launch {
                // The wait runs in viewModelScope, so the signal is lost if the ViewModel is
                // cleared within the 1700 ms.
                delay(1700)
                deviceChangedLiveData.setValue(true)
            }
        }

        override fun onGroupAdded(groupId: Long) {
            L.i(TAG, "homeSpaceStatusListener onGroupAdded: groupId = $groupId")
        }

        override fun onGroupRemoved(groupId: Long) {
            L.i(TAG, "homeSpaceStatusListener onGroupRemoved: groupId = $groupId")
        }

        override fun onMeshAdded(meshId: String?) {
            L.i(TAG, "homeSpaceStatusListener onMeshAdded: meshId = $meshId")
            deviceChangedLiveData.setValue(true)
        }
    }

    /**
     * 家庭空间和设备分组空间 - 基础回调
     */
    private val deviceGroupSpaceStatusListener = object : IThingHomeStatusListener {

        override fun onDeviceAdded(deviceId: String?) {
            L.i(TAG, "deviceGroupSpaceStatusListener onDeviceAdded: devId = $deviceId")
            deviceChangedLiveData.setValue(true)
        }

        override fun onDeviceRemoved(deviceId: String?) {
            L.i(TAG, "deviceGroupSpaceStatusListener onDeviceRemoved: devId = $deviceId")
            deviceChangedLiveData.setValue(true)
        }

        override fun onGroupAdded(groupId: Long) {
            L.i(TAG, "deviceGroupSpaceStatusListener onGroupAdded: groupId = $groupId")
        }

        override fun onGroupRemoved(groupId: Long) {
            L.i(TAG, "deviceGroupSpaceStatusListener onGroupRemoved: groupId = $groupId")
        }

        override fun onMeshAdded(meshId: String?) {
            L.i(TAG, "deviceGroupSpaceStatusListener onMeshAdded: meshId = $meshId")
            deviceChangedLiveData.setValue(true)
        }
    }

    /**
     * On success the 1700 ms wait delays the success state only; errors are posted without delay,
     * and non-business failures leave the state at loading.
     */
    fun removeDevice(deviceBean: AllDeviceBean) {
        viewModelScope.launch {
            val deviceId = deviceBean.id
            deviceBeanLiveData.parseLoading()
            val result = runCatching {
                repository.removeDevice(deviceId)
            }
            if (result.isSuccess) {
                delay(1700)
                deviceBeanLiveData.parseSuccess(deviceBean)
            }
            val throwable = result.exceptionOrNull()
            if (throwable != null && throwable is HighwayBusinessThrowable) {
                deviceBeanLiveData.parseError(throwable.code, throwable.msg)
            }
        }
    }

    /**
     * 空间 - 设备变化通知
     */
    private val assetDeviceListener = object : IMiddlewareSpaceListener {

        // Any event for any space id produces the same signal; the deviceId entry is read only for
        // the log line.
        override fun onSpaceEvent(spaceId: String, event: MiddlewareSpaceEvent, message: Map<String, Any?>) {
            val deviceId = message["deviceId"]
            L.i(TAG, "IAssetListener ${event.name}(deviceId:$deviceId)")
            deviceChangedLiveData.setValue(true)
        }

    }

    /**
     * 注销所有设备监听
     */
    private fun unregisterDevListeners() {
        // Creates a device instance per stored id just to unregister; the set itself is not
        // cleared afterwards.
        deviceIdSet.forEach {
            repository.getDevicePlugin().newDeviceInstance(it).unRegisterDevListener()
        }
    }

    private val activatorDeviceListener = object : IThingDeviceActiveListener {
        override fun b(deviceId: String?) {
        }

        // Any non-null id list, including an empty one, triggers a change signal; the other two
        // callbacks do nothing.
        override fun c(devIds: MutableList<String>?) {
            devIds?.let {
                L.i(TAG, "ThingDeviceActivatorManager onDevicesAdd: ")
                deviceChangedLiveData.setValue(true)
            }
        }

        override fun a() {
        }
    }

    /**
     * A new anonymous listener is created per id; deviceIdSet is what keeps this from running
     * twice for one device.
     */
    private fun registerDevListener(devId: String) {
        repository.getDevicePlugin().newDeviceInstance(devId).registerDevListener(object : IDevListener {
            override fun onDevInfoUpdate(devId: String?) {
                L.i(TAG, "IDevListener onDevInfoUpdate: devId = $devId")
                devId?.let {
                    // Info updates post a bean with only the id, while onStatusChanged uses a
                    // different first argument and adds the online flag.
                    deviceItemRefreshLiveData.setValue(DeviceItemRefreshBean(1, it))
                }
            }

            // Data point, network, and removal callbacks are only logged and never change any
            // LiveData.
            override fun onDpUpdate(devId: String?, dpStr: String?) {
                L.i(TAG, "IDevListener onDpUpdate: devId = $devId, dpStr = $dpStr")
            }

            override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
                L.i(TAG, "IDevListener onNetworkStatusChanged: devId = $devId, status = $status")
            }

            override fun onRemoved(devId: String?) {
                L.i(TAG, "IDevListener onRemoved: devId = $devId")
            }

            // Callbacks with a null device id are logged but post nothing.
            override fun onStatusChanged(devId: String?, online: Boolean) {
                L.i(TAG, "IDevListener onStatusChanged: devId = $devId, online = $online")
                devId?.let {
                    deviceItemRefreshLiveData.setValue(DeviceItemRefreshBean(2, it, online))
                }
            }
        })
    }

    /**
     * Must receive the ids given to registerHomeListeners, since it unregisters the same listener
     * objects from fresh instances for those ids.
     */
    fun unregisterHomeListeners(homeId: Long, deviceGroupId: Long) {
        repository.getHomePlugin().newHomeInstance(homeId).unRegisterHomeStatusListener(homeSpaceStatusListener)
        repository.getHomePlugin().newHomeInstance(deviceGroupId).unRegisterHomeStatusListener(deviceGroupSpaceStatusListener)
    }

    companion object {
        private const val TAG = "DeviceListViewModel"
    }

}
