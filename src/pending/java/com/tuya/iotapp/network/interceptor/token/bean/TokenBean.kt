/*
 * Token set returned by a refresh: user id, access token, refresh token and expiry, each
 * defaulting to empty or zero when absent.
 */
package com.tuya.iotapp.network.interceptor.token.bean

import com.squareup.moshi.JsonClass

/**
 * 刷新token数据
 */
@JsonClass(generateAdapter = true)
data class TokenBean(
        val uid: String = "",
        val accessToken: String = "",
        val expire: Long = 0L,
        val refreshToken: String = "") {
    override fun toString(): String {
        return "uid: $uid\naccess_token: $accessToken \nrefresh_token: $refreshToken\nexpire: $expire"
    }
}
