/*
 * Request body for renaming an asset; both fields must be supplied.
 */
package com.tuya.iotapp.asset.param

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyAssetParamBean(
    var name: String,
    var meta_id: String,
)
