/*
 * Exposes the BLE tool service as one shared singleton object that has no operations of its own
 * beyond a deferred plugin lookup.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.device.api.IBleToolService
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingBlePlugin

object BleToolServiceImpl : IBleToolService {

    /**
     * Resolved on first read and reused afterwards; it stays null if no plugin is registered.
     */
    private val blePlugin: IThingBlePlugin? by lazy {
        PluginManager.service(IThingBlePlugin::class.java)
    }
}
