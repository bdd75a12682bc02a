/*
 * Registers a component whose init and dependencies hooks do nothing and which hands out the
 * device and BLE tool services. Both getters return singleton objects, so every caller shares the
 * same service instances and state across the app.
 */
package com.calverex.iotapp.device

import android.app.Application
import androidx.annotation.Keep
import com.calverex.iotapp.device.api.IBleToolService
import com.calverex.iotapp.device.api.IDevicePlugin
import com.calverex.iotapp.device.api.IDeviceService
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService

@Keep
@ThingComponentsService
class DevicePluginImpl : AbstractComponentService(), IDevicePlugin {

    override fun init(application: Application?) {}

    override fun dependencies() {}

    /**
     * Returns the object itself, so no new service is created per call.
     */
    override fun getDeviceService(): IDeviceService = DeviceServiceImpl

    override fun getBleToolService(): IBleToolService {
        return BleToolServiceImpl
    }

}
