/*
 * Holds registration token data; each field has a default, used when its JSON key is absent.
 */
package com.ty.industry.device.edge.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationTokenBean(
    var expireTime: Long? = 0,
    var region: String = "",
    var token: String = "",
    var secret: String = "",
    var extension: RegistrationTokenExtensionBean? = null
)
