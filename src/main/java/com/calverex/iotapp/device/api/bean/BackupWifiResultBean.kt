/*
 * Backup Wi-Fi result for a device, holding a numeric resCode, one SSID and an SSID list.
 */
package com.calverex.iotapp.device.api.bean

data class BackupWifiResultBean(
    val devId:String = "",
    val tId: String = "",
    val ssid: String = "",
    val resCode:Int = 0,
    val ssidList:MutableList<String> = mutableListOf()
)
