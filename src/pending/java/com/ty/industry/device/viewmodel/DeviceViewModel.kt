/*
 * Loads device lists for one asset or for all assets, page by page. It attaches a shared device
 * listener to every device it sees, and opens device panels or the add-device flow once an asset's
 * home is known. A single paging cursor, lastKey, serves both loading paths: a refresh resets it
 * and each successful page replaces it. Device instances are cached by id so that re-registration
 * swaps listeners instead of stacking them, and onCleared tears them all down. setDevListener
 * should be called before loading, because each registration passes whatever devListener holds at
 * that moment.
 */
package com.ty.industry.device.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.uispecs.component.ProgressUtils
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.bean.AssetDeviceBean
import com.ty.industry.base.bean.AssetDeviceListBean
import com.ty.industry.base.bean.AssetHomeInfoBean
import com.ty.industry.base.repo.DeviceRepo
import com.ty.industry.base.rewrite.ProxySigMeshSubDeviceActiveHelper
import com.ty.industry.base.toast.ToastUtil
import com.ty.industry.device.rewrite.ProxyActivatorUiBodyService

class DeviceViewModel : ViewModel() {

    private val repo = DeviceRepo()
    /**
     * Paging cursor: reset to empty on refresh, then replaced by each page's lastRowKey.
     */
    private var lastKey = ""
    private var devListener: IDevListener? = null
    /**
     * Keyed by device id, so a device seen on several pages or loads reuses one ITuyaDevice
     * instance.
     */
    private val registeredDevices = mutableMapOf<String, ITuyaDevice>()

    /**
     * Looked up on first use; the cast fails if the service manager returns null or another type.
     */
    private val familyService by lazy {
        MicroContext.getServiceManager().findServiceByInterface(
            AbsFamilyService::class.java.name
        ) as AbsFamilyService
    }

    private val panelService by lazy {
        MicroContext.getServiceManager().findServiceByInterface(
            AbsPanelCallerService::class.java.name
        ) as AbsPanelCallerService
    }

    fun setDevListener(devListener: IDevListener) {
        this.devListener = devListener
    }

    /**
     * A null assetId lists all devices. With an asset id, every call, including paging calls, also
     * resolves the asset's home and registers its BLE devices.
     */
    fun loadDevices(
        isRefresh: Boolean,
        assetId: String?,
        callback: (AssetDeviceListBean) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        if (assetId == null) {
            loadAllDevices(isRefresh, callback, errorCallback)
        } else {
            loadDevicesByAssetId(isRefresh, assetId, callback, errorCallback)
            registerBleDevices(assetId)
        }
    }

    private fun loadAllDevices(
        isRefresh: Boolean,
        callback: (AssetDeviceListBean) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        if (isRefresh) lastKey = ""
        repo.getAllDevices(lastKey, { allDeviceListBean ->
            lastKey = allDeviceListBean.lastRowKey
            // Maps the all-devices response into the same AssetDeviceListBean shape that the
            // per-asset path returns, so callers handle both alike.
            val assetDeviceListBean = AssetDeviceListBean().apply {
                lastRowKey = allDeviceListBean.lastRowKey
                hasMore = allDeviceListBean.hasMore
                total = allDeviceListBean.total
                val bleConnectBuilders = mutableListOf<BleConnectBuilder>()
                allDeviceListBean.list.forEach {
                    (devices as ArrayList<AssetDeviceBean>).add(
                        AssetDeviceBean().also { device ->
                            device.deviceId = it.id
                            device.deviceName = it.name
                            device.icon = it.icon
                            device.online = it.online
                            device.assetId = it.assetId
                            device.homeId = it.homeId
                        }
                    )
                    // Attaches the listener to each listed device and collects a connect builder
                    // only for Bluetooth devices already in the SDK cache.
                    registerBleDevice(it.id, bleConnectBuilders)
                }
                // Connects all collected BLE devices in one batch per page, and skips the call
                // when the page has none.
                if (bleConnectBuilders.isNotEmpty()) {
                    TuyaHomeSdk.getBleManager().connectBleDevice(bleConnectBuilders)
                }
            }
            callback(assetDeviceListBean)
        }, errorCallback)
    }

    private fun loadDevicesByAssetId(
        isRefresh: Boolean,
        assetId: String,
        callback: (AssetDeviceListBean) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        if (isRefresh) lastKey = ""
        repo.getDevices(assetId, lastKey, {
            lastKey = it.lastRowKey
            callback(it)
        }, errorCallback)
    }

    fun getAssetDetail(assetId: String?, callback: (AssetBean) -> Unit) {
        if (assetId == null) return
        repo.getAssetDetail(assetId, callback)
    }

    /**
     * The panel opens only after the repo maps the asset to a home; an empty homeId ends silently.
     */
    fun goPanel(activity: Activity?, assetId: String, deviceId: String) {
        associateHome(assetId, { res ->
            if (res.homeId.isEmpty()) return@associateHome
            goDevicePanel(activity, res.homeId, deviceId)
        })
    }

    fun goPanelWithHomeId(activity: Activity?, homeId: String?, deviceId: String) {
        if (homeId.isNullOrEmpty()) return
        goDevicePanel(activity, homeId, deviceId)
    }

    /**
     * Fast path: the SDK already holds a home bean whose id matches and the device bean. The
     * current family is switched only when it differs, and the family-info result is ignored.
     * Otherwise shiftHome switches the family and fetches the home detail under a loading dialog
     * before opening the panel. homeId.toLong() throws on a non-numeric id.
     */
    private fun goDevicePanel(activity: Activity?, homeId: String, deviceId: String) {
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId)

        val homeInstance = TuyaHomeSdk.newHomeInstance(homeId.toLong())
        val homeBean = homeInstance.homeBean
        if (homeBean != null && homeBean.homeId.toString() == homeId && deviceBean != null) {
            if (familyService.currentHomeId.toString() != homeId) {
                familyService.shiftCurrentFamily(homeId.toLong(), "")
                familyService.requestCurrentFamilyInfo { _, _ -> }
            }
            panelService.goPanelWithCheckAndTip(activity, deviceId)
        } else {
            ProgressUtils.showLoadingViewFullPageWithDialog(activity)
            shiftHome(homeId.toLong(), callback = {
                ProgressUtils.hideLoadingViewFullPage()
                panelService.goPanelWithCheckAndTip(activity, deviceId)
            })
        }
    }

    fun goAddDevice(activity: Activity?, assetId: String) {
        associateHome(assetId, { res ->
            if (res.homeId.isEmpty()) return@associateHome
            val groupId = res.deviceGroupId
            if (!TextUtils.isEmpty(groupId)) {
                // Remembers the home for this group id in preferences, but only when the group id
                // is non-empty.
                PreferencesUtil.set(groupId, res.homeId)
            }
            // The home detail is requested with empty callbacks, so its result is not used by this
            // method.
            TuyaHomeSdk.newHomeInstance(res.homeId.toLong()).getHomeDetail(object : ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                }
            })

            val homeInstance = TuyaHomeSdk.newHomeInstance(res.homeId.toLong())
            val homeBean = homeInstance.homeBean
            ProxySigMeshSubDeviceActiveHelper(res.homeId.toLong()).proxy()
            // A matching cached home bean skips the network fetch.
            if (homeBean != null && homeBean.homeId.toString() == res.homeId) {
                startDeviceActive(activity, groupId, res.homeId, assetId)
            } else {
                ProgressUtils.showLoadingViewFullPageWithDialog(activity)
                // needShift is false because startDeviceActive switches the current family itself,
                // to the group or to the home.
                shiftHome(res.homeId.toLong(), needShift = false, callback = {
                    ProgressUtils.hideLoadingViewFullPage()
                    startDeviceActive(activity, groupId, res.homeId, assetId)
                })
            }
        })
    }

    private fun startDeviceActive(activity: Activity?, groupId: String, homeId: String, assetId: String) {
        // The current family is switched to groupId; an empty group id falls back to the home.
        familyService.shiftCurrentFamily(groupId.toLongOrNull() ?: homeId.toLong(), "")
        // The family-info result is ignored; activation proceeds without waiting for it.
        familyService.requestCurrentFamilyInfo { _, _ ->

        }
        // The asset id is stored under ProxyActivatorUiBodyService.ASSET_ID before activation
        // starts.
        KvManager.put(ProxyActivatorUiBodyService.ASSET_ID, assetId)
        val tuyaDeviceActivator = TuyaDeviceActivatorImpl.getInstance()
        // Reads the activator's current home id after the family shift above. For example, a
        // groupId of "abc" or "" yields null from toLongOrNull, so the home id was used.
        TuyaDeviceActivatorManager.startDeviceActiveAction(activity, tuyaDeviceActivator.currentHomeId)
    }

    /**
     * Switches the current family to the asset's home, then registers listeners and BLE
     * connections for every device in the fetched home detail; a null home bean ends quietly.
     */
    private fun registerBleDevices(assetId: String) = associateHome(assetId, { res ->
        if (res.homeId.isEmpty()) return@associateHome
        shiftHome(res.homeId.toLong(), callback = { homeBean ->
            if (homeBean == null) return@shiftHome
            val bleConnectBuilders = mutableListOf<BleConnectBuilder>()
            homeBean.deviceList.forEach {
                registerBleDevice(it.devId, bleConnectBuilders)
            }
            if (bleConnectBuilders.isNotEmpty()) {
                TuyaHomeSdk.getBleManager().connectBleDevice(bleConnectBuilders)
            }
        })
    })

    /**
     * The listener is registered under the given id and again under the SDK bean's devId; when the
     * two match, getOrPut returns the same instance and the second call just re-attaches.
     */
    private fun registerBleDevice(deviceId: String, builderList: MutableList<BleConnectBuilder>) {
        registerListener(deviceId)
        val deviceBeanBySdk = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId)
        if (deviceBeanBySdk != null) {
            registerListener(deviceBeanBySdk.devId)
            if (deviceBeanBySdk.isBluetooth) {
                val builder = BleConnectBuilder()
                builder.setDevId(deviceBeanBySdk.devId)
                builderList.add(builder)
            }
        }
    }

    private fun registerListener(deviceId: String) {
        // Creates a device instance only for ids not yet cached.
        val device = registeredDevices.getOrPut(deviceId) { TuyaHomeSdk.newDeviceInstance(deviceId) }
        // Removing the old listener first means repeated loads never stack listeners, and a newer
        // devListener replaces the older one.
        device.unRegisterDevListener()
        device.registerDevListener(devListener)
    }

    /**
     * Every cached device is unregistered and destroyed, and the map is cleared so no instance
     * outlives the view model.
     */
    override fun onCleared() {
        registeredDevices.values.forEach {
            it.unRegisterDevListener()
            it.onDestroy()
        }
        registeredDevices.clear()
        super.onCleared()
    }

    private fun associateHome(
        assetId: String,
        callback: (AssetHomeInfoBean) -> Unit,
        errCallback: (() -> Unit)? = null
    ) {
        // On failure it toasts the message, runs the optional error callback and hides any
        // full-page loading view that a caller may have shown.
        repo.associateHome(assetId, callback, {
            ToastUtil.showToast(it)
            errCallback?.invoke()
            ProgressUtils.hideLoadingViewFullPage()
        })
    }

    /**
     * When needShift is true, switches the current family first. It then fetches the home detail;
     * success passes the possibly null bean on, while failure passes the message, toasts it and
     * hides the loading view.
     */
    private fun shiftHome(homeId: Long, needShift: Boolean = true, callback: ((HomeBean?) -> Unit)? = null,
                          errCallback: ((String?) -> Unit)? = null) {
        if (needShift) {
            familyService.shiftCurrentFamily(homeId, "")
            familyService.requestCurrentFamilyInfo { _, _ ->

            }
        }
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                // bean.run(callback) is the same as callback(bean), so a null bean still reaches
                // the callback.
                if (callback != null) { bean.run(callback) }
            }
            override fun onError(errorCode: String?, errorMsg: String?) {
                // The error callback runs before the toast and the hiding of the loading view,
                // with the possibly null message.
                if (errCallback != null) errorMsg.run(errCallback)
                ToastUtil.showToast(errorMsg)
                ProgressUtils.hideLoadingViewFullPage()
            }
        })
    }
}
