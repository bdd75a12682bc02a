/*
 * One backup hotspot entry, the element type of BackupWifiInfoListBean's backupList.
 */
package com.calverex.iotapp.device.api.bean

data class BackupWifiInfoBean(
    var ssid: String = "",
    var hash: String = "",
    var passwd: String = ""
)
