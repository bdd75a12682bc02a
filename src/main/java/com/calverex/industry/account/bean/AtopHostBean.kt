package com.calverex.industry.account.bean

import com.squareup.moshi.JsonClass

/**
 * @Description: 用于存储Atop域名配置的实体类
 */
@JsonClass(generateAdapter = true)
data class AtopHostBean(
    val atopUrl: String = "",
    val region: String = ""
)
