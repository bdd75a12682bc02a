package com.calverex.iotapp.user.api.bean

/** The cloud's answer to a sign-in or an organization switch: the new session. */
data class UserBean(
    var accessToken: String = "",
    var refreshToken: String = "",
    var expireTime: Long = 0L,
    var uid: String = "",
    var sid: String = "",
    var ecode: String = "",
    var userSwitch: Boolean = false
)
