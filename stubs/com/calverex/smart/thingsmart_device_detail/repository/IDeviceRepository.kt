/* Stand-in for the device-detail bundle's device repository contract. */
package com.calverex.smart.thingsmart_device_detail.repository

interface IDeviceRepository {
    suspend fun queryGatewayEnable(gwId: String): Boolean

    suspend fun getMigrationDeviceState(gwId: String): Map<String, Any?>

    fun onDestroy()
}
