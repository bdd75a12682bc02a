/*
 * Holds a third-party configuration flag and a public key string.
 */
package com.calverex.iotapp.user.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThirdConfigBean(
    var thirdConfig: Boolean = false,

    /**
     * 公钥，先空着
     */
    var publicKey: String = "",
)
