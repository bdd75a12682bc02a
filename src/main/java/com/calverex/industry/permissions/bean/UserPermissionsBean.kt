/*
 * Permission entry read from JSON by Moshi; absent fields become an empty code and false.
 */
package com.calverex.industry.permissions.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPermissionsBean (
    val code: String = "",
    val value: Boolean = false
)
