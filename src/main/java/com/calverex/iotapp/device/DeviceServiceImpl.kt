/*
 * Loads and removes devices by ID, converting SDK callbacks into the app's callback types. load
 * asks the device plugin's data instance to query the device and wraps a successful result in an
 * IndustryDevice. remove first passes through getDevice, which checks the ID and builds an OS
 * device, then asks that device to remove itself. SDK error codes arrive as strings and are turned
 * into ints with toIntOrUnknown, while a null message is passed on as an empty string.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryInnerCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.device.api.DeviceError
import com.calverex.iotapp.device.api.IDevice
import com.calverex.iotapp.device.api.IDeviceService
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean

object DeviceServiceImpl : IDeviceService {

    /**
     * Looked up once on first use; every method here goes through it or through ThingOSDevice.
     */
    private val devicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    override fun load(deviceId: String, callback: IndustryValueCallBack<IDevice>) {
        devicePlugin?.let {
            it.dataInstance?.queryDev(
                deviceId,
                object : IThingDataCallback<DeviceBean> {
                    override fun onSuccess(result: DeviceBean?) {
                        // The bean may be null, and IndustryDevice accepts a null bean, so the
                        // caller still receives a device object in that case.
                        callback.onSuccess(IndustryDevice(result))
                    }

                    override fun onError(code: String?, error: String?) {
                        callback.onError(code.toIntOrUnknown(), error ?: "")
                    }
                })
        }
    }

    override fun remove(deviceId: String, callback: IndustryCallBack) {

        // If getDevice returns null, it has already reported the error, and the ?. call skips
        // removeDevice, so no removal is attempted.
        getDevice(deviceId, IndustryInnerCallBack<Unit>(callback))?.removeDevice(object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback.onError(code.toIntOrUnknown(), error ?: "")
            }

            override fun onSuccess() {
                callback.onSuccess()
            }
        })

    }

    /**
     * Returns null after reporting DEVICE_ID when the ID is empty. Otherwise it creates an OS
     * device instance, reports MODEL if none is created, and still returns that null. For example,
     * "" gives DEVICE_ID and creates no instance.
     */
    private fun <T> getDevice(deviceId: String, normalCallback: IndustryInnerCallBack<T>): IThingDevice? {
        // Only a zero-length ID is caught here; an ID of spaces goes on to newDeviceInstance.
        if (deviceId.isEmpty()) {
            normalCallback.onError(DeviceError.DEVICE_ID)
            return null
        }

        val device = ThingOSDevice.newDeviceInstance(deviceId)
        if (device == null) {
            normalCallback.onError(DeviceError.MODEL)
        }
        return device
    }

}
