package com.calverex.iotapp.device.api.bean

/**
 * @constructor
 * @param id dpId, 设备属性对应的 id。
 * @param code dp 指令值，对应设备属性唯一的 code。
 * @param name 设备属性名称。
 * @param mode 属性类型。
 * @param type 属性支持的类型。
 * @param property 支持的属性参数列表，不同的属性类型 property 里存放对应的参数列表。
 */
data class DpSchema(
    val id: String,
    val code: String,
    val name: String,
    val mode: DpMode,
    val type: DpSchemaType,
    val property: DpSchemaProperty?
)
