package com.calverex.industry.device.api.bean

/**
 * 插件对外暴露的设备详情
 */
data class IndustryDeviceDetailBean(
    var activeTime: Long = 0,
    var absoluteIconUrl: String = "",
    var category: String = "",
    var assetId: String = "",
    var gatewayId: String = "",
    var icon: String = "",
    var homeId: String = "",
    var id: String = "",
    var name: String = "",
    var localKey: String = "",
    var online: Boolean = false,
    var productId: String = "",
    var productName: String = "",
    var uuid: String = ""
)
