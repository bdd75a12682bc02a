/*
 * Holds a smart-home ticket string and its expiry, defaulting to 300.
 */
package com.calverex.iotapp.user.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartHomeTicketBean(
    var ticket: String = "",
    var expire_time: Int = 300
)
