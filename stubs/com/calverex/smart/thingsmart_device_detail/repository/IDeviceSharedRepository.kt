/* Stand-in for the device-detail bundle's shared-device repository contract. */
package com.calverex.smart.thingsmart_device_detail.repository

interface IDeviceSharedRepository {
    fun onDestroy()
}
