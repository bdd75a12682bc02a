/*
 * Login request body, serialized to JSON by a generated Moshi adapter.
 */
package com.tuya.iotapp.user.param

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginParamBean(
    var username: String = "",
    var password: String = ""
)
