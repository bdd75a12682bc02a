/*
 * Holds a thirdConfig flag, false by default, and a publicKey string.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThirdConfigBean(
    var thirdConfig: Boolean = false,
    var publicKey: String = ""
)
