package com.calverex.industry.account.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * @Description: 用于接收域名配置的实体类
 */
@JsonClass(generateAdapter = true)
@Keep
data class DomainBean(
    val region: String = "",
    val domain: String =""
)
