/*
 * Holds a user's role list and identity, is parcelable and mapped to JSON, and gives every field
 * an empty default.
 */
package com.calverex.industry.account.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserRoleBean(
        var roleList: List<RoleBean> = mutableListOf(),
        var uid: String = "",
        var username: String = ""
) : Parcelable
