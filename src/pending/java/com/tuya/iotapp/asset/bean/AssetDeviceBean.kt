/*
 * Models the link between a device id and an asset id and name, with empty-string defaults.
 */
package com.tuya.iotapp.asset.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class AssetDeviceBean(
    var deviceId: String = "",
    var assetId: String = "",
    var assetName: String = ""
) : Serializable, Parcelable
