/*
 * Converts wifi backup beans from the SDK types into the device API beans. The list converter
 * copies its scalar fields and maps each entry with the single-wifi converter.
 */
@file:JvmName("ObjectExKt")

package com.calverex.iotapp.device.utils

import com.calverex.iotapp.device.api.bean.BackupWifiInfoBean
import com.calverex.iotapp.device.api.bean.BackupWifiInfoListBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo

internal fun BackupWifiBean.toBackupWifiInfoBean(): BackupWifiInfoBean {
    val result = BackupWifiInfoBean()
    // A null hash or password becomes "", while ssid is copied as it is.
    result.hash = this.hash ?: ""
    result.ssid = this.ssid
    result.passwd = this.passwd ?: ""
    return result
}

internal fun BackupWifiListInfo.toBackupWifiInfoListBean(): BackupWifiInfoListBean {
    val result = BackupWifiInfoListBean()
    result.maxNum = this.maxNum
    result.tId = this.tId
    result.devId = this.devId
    // Converted entries are appended in order to the result's existing backupList.
    for (wifi in this.backupList) {
        result.backupList.add(wifi.toBackupWifiInfoBean())
    }
    return result
}
