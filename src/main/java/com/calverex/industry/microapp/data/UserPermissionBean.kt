package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonClass

//{code: "permissionA",value: false}
@JsonClass(generateAdapter = true)
data class UserPermissionBean(val code: String, val value: Boolean)
