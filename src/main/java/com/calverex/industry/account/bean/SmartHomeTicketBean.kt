/*
 * Holds a ticket string and an expire_time that defaults to 300.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartHomeTicketBean(
    var ticket: String = "",
    var expire_time: Int = 300
)
