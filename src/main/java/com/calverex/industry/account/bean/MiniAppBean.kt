/*
 * Holds a mini app id and link, each defaulting to an empty string.
 */
package com.calverex.industry.account.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MiniAppBean(val appid: String = "",val link: String = "")
