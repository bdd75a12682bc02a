/*
 * Carries one data-point id paired with an untyped value, for Moshi JSON mapping.
 */
package com.calverex.iotapp.device.api.bean

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up the DpJsonAdapter class for Dp rather than reflecting
 * over its fields.
 */
@JsonClass(generateAdapter = true)
data class Dp(
    var dpId: String,
    var value: Any
)
