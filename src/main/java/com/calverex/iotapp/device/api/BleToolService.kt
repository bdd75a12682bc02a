/*
 * Holds the BLE tool service, which is fetched from the device plugin on first access and may be
 * null.
 */
package com.calverex.iotapp.device.api

import com.calverex.sdk.core.PluginManager

class BleToolService {

    companion object {

        private val bleToolService: Lazy<IBleToolService?> = lazy { PluginManager.service(IDevicePlugin::class.java)?.getBleToolService() }
    }
}
