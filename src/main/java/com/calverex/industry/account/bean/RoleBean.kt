package com.calverex.industry.account.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 角色信息
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class RoleBean(
    var code: String = "",
    var name: String = ""
) : Parcelable
