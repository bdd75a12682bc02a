/*
 * A nullable string pair, each empty by default, that Moshi maps to and from JSON.
 */
package com.ty.industry.account.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropertiesBean(
    //用户是否授权
    var userDataPrivacy: String? = "",
    //项目code
    var projectCode: String? = ""
)
