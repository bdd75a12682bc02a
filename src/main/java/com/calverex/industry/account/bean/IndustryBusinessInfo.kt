/*
 * Holds business configuration parsed from JSON: a domain list, two hosts and two mini-app
 * entries, each defaulting when absent.
 */
package com.calverex.industry.account.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class IndustryBusinessInfo(
    val sdfDomainConfig: MutableList<DomainBean> = mutableListOf(),
    val sdfHost: String = "",
    val atopHost: String = "",
    val registerMiniapp: MiniAppBean = MiniAppBean(),
    val forgotPasswordMiniapp: MiniAppBean = MiniAppBean()
)
