/*
 * Wi-Fi connection details for a device: its SSID, a hash, and integer signal, network and version
 * values that default to zero.
 */
package com.calverex.iotapp.device.api.bean

data class ConnectWifiInfoBean(
        var devId: String = "",
        var tId: String = "",
        var ssid: String = "",
        var signal: Int = 0,
        var network: Int = 0,
        var version: Int = 0,
        var hash: String = ""
)
