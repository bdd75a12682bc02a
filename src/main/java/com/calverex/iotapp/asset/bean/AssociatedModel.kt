/*
 * Bundles a device group id, home id and asset id, each defaulting to empty, for JSON, Parcel and
 * Java serialization.
 */
package com.calverex.iotapp.asset.bean

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class  AssociatedModel(
    var deviceGroupId: String="",
    var homeId: String="",
    var assetId: String=""
): Serializable,
    Parcelable
