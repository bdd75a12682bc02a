/*
 * Holds three mutable string ids, each defaulting to empty, in a form that Moshi, Android parcels
 * and Java serialization can all carry.
 */
package com.calverex.iotapp.asset.api.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class AssociatedModel(
    var deviceGroupId: String = "",
    var homeId: String = "",
    var assetId: String = ""
): Serializable, Parcelable
