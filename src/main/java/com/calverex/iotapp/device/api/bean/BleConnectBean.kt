/*
 * BLE connection options for devId, where scanTimeout defaults to 30000 and extInfo may be null.
 */
package com.calverex.iotapp.device.api.bean

data class BleConnectBean(
    val devId: String = "",
    val directConnect: Boolean = false,
    val level: Int = 0,
    val scanTimeout: Int = 30000,
    val autoConnect: Boolean = false,
    val extInfo: ExtInfo? = null
)
