package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 设备功能点的状态
 * @property code           每个功能的唯一标志 id 字符串
 * @property value          每个功能的值，包括数值类型、布尔类型、枚举类型、字符型
 */
@JsonClass(generateAdapter = true)
data class DeviceStatusBean(
    var code     : String = "",
    var value    : Any    = ""
): Serializable
