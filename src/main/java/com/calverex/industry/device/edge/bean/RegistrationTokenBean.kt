package com.calverex.industry.device.edge.bean

import com.squareup.moshi.JsonClass

/**
 * Registration Token bean
 * @property expireTime Expire time
 * @property region Region
 * @property token Token
 * @property secret Secret
 * @property extension Extension
 */
@JsonClass(generateAdapter = true)
data class RegistrationTokenBean(
    var expireTime: Long? = 0L,
    var region: String = "",
    var token: String = "",
    var secret: String = "",
    var extension: RegistrationTokenExtensionBean? = null
)
