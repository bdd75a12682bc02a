package com.calverex.industry.device.api.bean

/**
 * 资产位置信息
 */
data class AssetLocationBean(
    var assetId: String = "",
    var assetName: String = "",
    var parentAssetId: String = "",
    var currentAssetDeviceNum: String = "",
    var path: String = "",
    var permission: String = "",
    var userDefinedPath: String = ""
)
