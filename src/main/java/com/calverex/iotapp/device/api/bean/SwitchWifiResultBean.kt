package com.calverex.iotapp.device.api.bean

/**
 * Result of a Wi-Fi switch operation.
 *
 * @property devId Identifier of the device.
 * @property tId Transaction identifier of the operation.
 * @property ssid SSID of the Wi-Fi network.
 * @property resCode Result code of the operation.
 */
data class SwitchWifiResultBean(
    val devId: String = "",
    val tId: String = "",
    val ssid: String = "",
    val resCode: Int = 0,
)
