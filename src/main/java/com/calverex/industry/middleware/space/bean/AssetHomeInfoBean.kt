/*
 * Pairs a device group id with a home id; both default to empty strings.
 */
package com.calverex.industry.middleware.space.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetHomeInfoBean(
    var deviceGroupId: String = "",
    var homeId: String = ""
)
