/*
 * Request body for creating an asset; each field defaults to an empty string.
 */
package com.tuya.iotapp.asset.param

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateAssetParamBean(
    var name: String = "",
    var meta_id: String = "",
    var parent_asset_id: String = "",
)
