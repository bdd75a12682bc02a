/*
 * Token set passed to the plug-in by setHighWayConfig; parcelable, serializable and Moshi-mapped,
 * all fields mutable and non-null.
 */
package com.calverex.iotapp.auth.api.bean

import java.io.Serializable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import android.os.Parcelable

@Parcelize
@JsonClass(generateAdapter = true)
data class HighWayConfig(
    var accessToken: String,
    var refreshToken: String,
    var expireTime: Long,
    var uid: String,
) : Serializable, Parcelable
