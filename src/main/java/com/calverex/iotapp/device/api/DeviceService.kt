/*
 * A static facade that hands device loading and removal to the device service supplied by the
 * device plugin.
 */
package com.calverex.iotapp.device.api

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.sdk.core.PluginManager
import kotlin.jvm.JvmStatic

class DeviceService {

    companion object {

        /**
         * Resolved once, on first use. If the plugin or its service is missing, the value is null
         * and both calls below do nothing, so the callback is never called from here.
         */
        private val deviceService: Lazy<IDeviceService?> = lazy { PluginManager.service(IDevicePlugin::class.java)?.getDeviceService() }

        @JvmStatic
        fun queryDevice(deviceId: String, callback: IndustryValueCallBack<IDevice>) {
            deviceService.value?.load(deviceId, callback)
        }

        @JvmStatic
        fun removeDevice(deviceId: String, callback: IndustryCallBack) {
            deviceService.value?.remove(deviceId, callback)
        }
    }
}
