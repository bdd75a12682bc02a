/*
 * Exposes one process-wide IDevice instance, created lazily on first access.
 */
package com.tuya.iotapp.device.api

class TYDeviceManager {

    companion object {
        @JvmStatic
        val deviceBusiness: IDevice by lazy { DeviceBusiness() }
    }

}
