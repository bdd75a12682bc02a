/*
 * Repository for device sharing that owns its own DeviceSharedService instance; the only behaviour
 * shown is forwarding onDestroy to that service.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.thingsmart_device_detail.api.DeviceSharedService
import com.calverex.smart.thingsmart_device_detail.api.IDeviceSharedService
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceSharedRepository

class DeviceSharedRepository : IDeviceSharedRepository {
    private val deviceSharedService: IDeviceSharedService = DeviceSharedService()
    override fun onDestroy() {
        deviceSharedService.onDestroy()
    }
}
