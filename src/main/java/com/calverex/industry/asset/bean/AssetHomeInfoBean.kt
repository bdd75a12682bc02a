/*
 * Holds a device group id and a home id; Moshi generates its JSON adapter at build time.
 */
package com.calverex.industry.asset.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetHomeInfoBean(
    var deviceGroupId: String = "",
    var homeId: String = ""
)
