/*
 * Data holder for a privacy value and project code, mapped through Moshi.
 */
package com.calverex.industry.base.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropertiesAnalisyBean(
    var user_data_privacy: Int,
    var projectCode: String? = "",
)
