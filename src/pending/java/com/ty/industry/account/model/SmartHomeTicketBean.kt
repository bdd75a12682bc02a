package com.ty.industry.account.model

import com.squareup.moshi.JsonClass

/**
 * 智能家居账户授权票据 Bean
 * @param ticket 授权票据 默认为空
 * @param expire_time 授权票据有效期 默认300
 */
@JsonClass(generateAdapter = true)
data class SmartHomeTicketBean(
    var ticket: String = "",
    var expire_time: Int = 300
)
