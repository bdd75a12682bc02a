/*
 * Holds one preloadMiniappList string for Moshi, empty by default.
 */
package com.calverex.industry.microapp.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndustryBusinessInfo(
    val preloadMiniappList: String = ""
)
