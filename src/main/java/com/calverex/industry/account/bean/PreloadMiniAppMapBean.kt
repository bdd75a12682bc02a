/*
 * Moshi-mapped bean holding a host string plus the app ids and links for register and forgot
 * password, each defaulting to an empty string.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreloadMiniAppMapBean(val industrySdfHost: String = "",
                                 val industryRegisterAppid: String = "",
                                 val industryForgotPasswordAppid: String = "",
                                 val industryRegisterLink: String = "",
                                 val industryForgotPasswordLink: String = ""
)
