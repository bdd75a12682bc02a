/*
 * Holds one snapshot of a device firmware upgrade's status as a value object; every field has a
 * default, and errorCode defaults to the unknown common error.
 */
package com.calverex.iotapp.device.api.bean

import com.calverex.iotapp.common.error.CommonError

data class DeviceUpgradeStatusBean(
    val devId: String = "", // 设备Id
    val firmwareType: Int = 0, // 升级固件类型
    val statusText: String = "", // 升级状态描述
    val statusTitle: String = "", // 升级状态标题
    val progress: Int = 0, // 升级进度
    val status: Int = 0, // 升级状态
    val upgradeMode: Int = 0, // 升级模式
    val errorCode: Int = CommonError.UNKNOWN.code(),
    val errorMsg: String = ""
)
