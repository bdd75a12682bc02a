/*
 * Gathers static lookups behind one companion object. The device and its bean come from the
 * injected device provider by device id, the device service comes from the micro-service registry
 * by class name, and the BLE plugin comes from the plugin manager. Each getter returns a nullable
 * result, so callers must handle a missing device or service.
 */
package com.calverex.industry.device_detail.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean

/**
 *  Thing Core 代理
 */
internal class DeviceCoreProxy {
    companion object {

        fun getThingDevice(devId: String): IThingDevice? {
            return BusinessInjectManager.getInstance().getDeviceProvider().getThingDevice(devId)
        }

        fun getDeviceBean(devId: String): DeviceBean? {
            return BusinessInjectManager.getInstance().getDeviceProvider().getDeviceBean(devId)
        }

        fun getAbsDeviceService(): AbsDeviceService? {
            // The cast targets a nullable type, so a null lookup result is returned as null rather
            // than failing the cast.
            return MicroServiceManager.getInstance().findService(AbsDeviceService::class.java.name) as AbsDeviceService?
        }

        fun getBlePlugin(): IThingBlePlugin? {
            return PluginManager.service(IThingBlePlugin::class.java)
        }

    }
}
