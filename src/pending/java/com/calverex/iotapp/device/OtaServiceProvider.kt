/*
 * Acts as a function that supplies an OTA service for the device ID manager.devId() returns at
 * call time. Each invoke looks up the plugin again and requests a new instance, returning null if
 * no plugin is registered.
 */
package com.calverex.iotapp.device

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IThingOTAService

internal class OtaServiceProvider(
    private val manager: DeviceOtaManager
) : () -> IThingOTAService? {
    override fun invoke(): IThingOTAService? {
        val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
        return devicePlugin?.newOTAServiceInstance(
            manager.devId()
        )
    }
}
