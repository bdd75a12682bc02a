/*
 * Response envelope of code, message, success flag, untyped result and t, mapped to JSON by Moshi.
 */
package com.tuya.iotapp.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class BizResponse(
    var code : Int? = 0,
    var msg : String? = "",
    var success : Boolean = false,     //function执行结果
    var result: Any?=null,
    var t : Long = 0L
)
