package com.calverex.industry.device.edge.bean

import com.squareup.moshi.JsonClass

/**
 * Registration Token Extension bean
 * @property encryptKey Encrypted key
 * @property random Random string
 */
@JsonClass(generateAdapter = true)
data class RegistrationTokenExtensionBean(
    var encryptKey: Long? = 0L,
    var random: String = ""
)
