/*
 * Holds five strings read from JSON by a Moshi-generated adapter, passable between Android
 * components as Parcelable or Serializable.
 */
package com.calverex.industry.account.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Every field is mutable and defaults to an empty string, so a key absent from the JSON keeps that
 * default.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class QRCodeAuthBean(
    var token: String = "",
    var asset_id: String = "",
    var home_uid: String = "",
    var home_id: String = "",
    var terminal_id: String = "",
    ) : Serializable, Parcelable
