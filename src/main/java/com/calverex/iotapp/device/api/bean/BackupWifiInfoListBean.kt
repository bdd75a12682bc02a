package com.calverex.iotapp.device.api.bean

/**
 * maxNum is held as text, so parse it before comparing it with backupList's size.
 */
data class BackupWifiInfoListBean(
        var devId: String = "", // Device ID
        var tId: String = "", //Device tid
        var maxNum: String = "", //Backup hotspot maximum number
        var backupList: MutableList<BackupWifiInfoBean> = mutableListOf() //Backup hotspot list
)
