/*
 * Pairs a message setting type with its status; both default to 0.
 */
package com.calverex.smart.message.base.lifecycle.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgSetBean(
    val type: Int = 0,
    val status: Int = 0,
)
