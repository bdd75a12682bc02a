package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 设备的状态数据
 *
 * @property id 设备id
 * @property status 设备的状态列表
 */
@JsonClass(generateAdapter = true)
data class DevicesStatusBean(
    var id     : String                     = "",
    var status : List<DeviceStatusBean>     = ArrayList<DeviceStatusBean>()
): Serializable
