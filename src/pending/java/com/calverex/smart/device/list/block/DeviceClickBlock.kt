/*
 * Handles the Bluetooth and location permission results tied to device clicks, using services it
 * resolves lazily. The constructor registers a permission callback with the home proxy service,
 * and onDestroy unregisters it, so the callback lives exactly as long as the block. When a result
 * arrives with request code 115 and every permission granted, the request code is forwarded in a
 * Bundle to the home common logic service under the key ble_and_location_permission_result.
 */
package com.calverex.smart.device.list.block

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.home.proxy.api.AbsHomeProxyService
import com.calverex.smart.home.proxy.api.PermissionResultCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 处理设备点击，跳转到设备面板
 *
 */
internal class DeviceClickBlock protected constructor() :
    ObservableBaseLogicBlock<Any>(null, null) {

    /**
     * On first use the provider also inserts the custom panel first-click handler, so that
     * insertion runs at most once per block instance.
     */
    private val panelCallerService: AbsPanelCallerService? by lazy(PanelCallerServiceProvider)
    private val homeCommonLogicService: AbsHomeCommonLogicService? by lazy { serviceOf(AbsHomeCommonLogicService::class) }
    private val dataApi: IDeviceDataApi? by lazy(DataApiProvider)
    private val config: DeviceListConfig? by lazy(ConfigProvider)
    private val manager: IRelationManager? by lazy(ManagerProvider)

    /**
     * Bridges permission UI outcomes to opening the device panel. outerBlock, activity and device
     * must all be set before any callback fires, or reading a lateinit field throws. device must
     * be a DeviceBean, or the cast throws.
     */
    private class RunDismissListener : PermissionUIDismissListener {
        lateinit var outerBlock: DeviceClickBlock
        lateinit var activity: FragmentActivity
        lateinit var device: Any

        // Cancel closes the UI held in permissionUIRef and still opens the panel, while confirm
        // only closes it without opening the panel.
        override fun onCancel() {
            LocationPermissionUtils.permissionUIRef.get()?.dismiss()
            outerBlock.panelCallerService?.goPanel(activity, device as DeviceBean)
        }

        override fun onConfirm() {
            LocationPermissionUtils.permissionUIRef.get()?.dismiss()
        }

        override fun onDismiss() {
            outerBlock.panelCallerService?.goPanel(activity, device as DeviceBean)
        }
    }

    // 蓝牙、定位权限申请完成后的回调
    private val mPermissionCallback: PermissionResultCallback = PermissionCallback().also { it.outerBlock = this }

    /**
     * Runs during construction, so results can arrive from creation on. If the home proxy service
     * is absent, nothing is registered.
     */
    init {
        serviceOf(AbsHomeProxyService::class)?.registerPermissionCallback(mPermissionCallback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // The service is looked up again rather than cached. Inside this method the local name
        // shadows the manager field.
        val manager = serviceOf(AbsHomeProxyService::class)
        manager?.unregisterPermissionCallback(mPermissionCallback)
    }

    private class PermissionCallback : PermissionResultCallback {
        lateinit var outerBlock: DeviceClickBlock
        override fun onRequestPermissionsResult(
            activity: FragmentActivity,
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            logInfo("HomeDeviceClickBlock => onRequestPermissionsResult${requestCode},${grantResults.isNotEmpty()}")
            // Allowed only when the result array is non-empty and every permission was granted.
            val isPermissionAllowed = grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            // Any other request code is ignored, and so is any result with even one denial. For
            // example, code 115 with [GRANTED, DENIED] does nothing.
            val isBleAndLocation = requestCode == 115
            if (isBleAndLocation && isPermissionAllowed) {
                // The result is dispatched by string key rather than by a direct call. If the home
                // common logic service is null, nothing happens.
                val bundle = Bundle().apply { putInt("requestCode", requestCode) }
                outerBlock.homeCommonLogicService?.executeBlock("ble_and_location_permission_result", bundle)
            }
        }
    }

    private object PanelCallerServiceProvider : () -> AbsPanelCallerService? {
        override fun invoke(): AbsPanelCallerService? {
            return serviceOf(AbsPanelCallerService::class)?.also { s ->
                serviceOf(AbsCustomPanelService::class)?.let { custom ->
                    s.insertFirstClickDeal(true, custom.firstClickDeal())
                }
            }
        }
    }

    private object DataApiProvider : () -> IDeviceDataApi? {

        override fun invoke(): IDeviceDataApi? {
            val service = serviceOf(AbsDeviceDataService::class)
            return service?.deviceDataApi
        }
    }

    private object ConfigProvider : () -> DeviceListConfig? {

        override fun invoke(): DeviceListConfig? {
            val service = serviceOf(AbsDeviceListService::class)
            return service?.config
        }
    }

    /**
     * Reads the same config as ConfigProvider and returns null when the service or its config is
     * null.
     */
    private object ManagerProvider : () -> IRelationManager? {
        override fun invoke(): IRelationManager? {
            val service = serviceOf(AbsDeviceListService::class)
            val prop = service?.config
            return prop?.relationManager
        }
    }
}
