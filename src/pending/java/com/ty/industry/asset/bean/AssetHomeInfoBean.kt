/*
 * Carries a device group id and a home id, both empty by default, read and written as JSON through
 * Moshi.
 */
package com.ty.industry.asset.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetHomeInfoBean(
    var deviceGroupId: String = "", // 群组id
    var homeId: String = ""//:家庭Id
)
