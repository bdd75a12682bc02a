/*
 * Mutable token and user holder, parsed from JSON by Moshi's generated adapter and passable as
 * Parcelable or Serializable; fields missing from the JSON keep the defaults shown.
 */
package com.calverex.smart.account.api.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserV2Bean (
    var accessToken: String="",
    var expire: Int=0,
    var refreshToken: String="",
    var uid: String="",
    var sid: String="",
    var ecode: String="",
    var userSwitch : Boolean = false
) : Serializable,Parcelable
