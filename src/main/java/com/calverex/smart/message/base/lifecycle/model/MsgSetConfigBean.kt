/*
 * Wraps a list of MsgSetConfigItemBean entries for Moshi JSON binding.
 */
package com.calverex.smart.message.base.lifecycle.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgSetConfigBean(
    val msgSetConfigBeans: ArrayList<MsgSetConfigItemBean>
)
