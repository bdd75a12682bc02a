/*
 * Current home info for device management: device group and home ids.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
/**
 * 设备管理-当前家庭信息
 */
data class AssetHomeInfoBean(
    var deviceGroupId: String = "",
    var homeId: String = ""
)
