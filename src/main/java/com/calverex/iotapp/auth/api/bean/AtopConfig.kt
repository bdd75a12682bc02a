/*
 * Session values for the atop host, carried through Java serialization, Android parcels and a
 * generated Moshi JSON adapter.
 */
package com.calverex.iotapp.auth.api.bean

import java.io.Serializable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import android.os.Parcelable

@Parcelize
@JsonClass(generateAdapter = true)
data class AtopConfig(
    var uid: String,
    var sid: String,
    var ecode: String,
    var regionCode: String,
    var atopHost: String
) : Serializable, Parcelable
