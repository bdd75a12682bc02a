/*
 * Carries four required string values that Moshi reads and writes as one JSON object with matching
 * keys.
 */
package com.calverex.industry.device.edge.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationTokenParamsBean(
    var gid: String,
    var pairing_type: String,
    var time_zone_id: String,
    var g_type: String,
)
