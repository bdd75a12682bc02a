/*
 * Request payload of four required fields, read and written by
 * RegistrationTokenParamsBeanJsonAdapter through Moshi.
 */
package com.ty.industry.device.edge.bean

import com.squareup.moshi.JsonClass

@JsonClass( generateAdapter = true)
data class RegistrationTokenParamsBean(
    var asset_id: String,
    var pairing_type: String,
    var time_zone_id: String,
    var extension: Any
)
