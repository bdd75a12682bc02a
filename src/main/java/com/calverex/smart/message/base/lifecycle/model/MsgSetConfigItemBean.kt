/*
 * One config entry: integer status and type, both required in JSON.
 */
package com.calverex.smart.message.base.lifecycle.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgSetConfigItemBean (
    val status: Int,
    val type: Int,
)
