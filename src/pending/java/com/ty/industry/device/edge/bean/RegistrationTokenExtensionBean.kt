/*
 * Pairs encryptKey with random; each takes its default when absent from JSON.
 */
package com.ty.industry.device.edge.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationTokenExtensionBean(
    var encryptKey: Long? = 0,
    var random: String = ""
)
