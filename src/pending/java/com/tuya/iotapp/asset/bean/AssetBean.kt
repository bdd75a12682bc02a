/*
 * Models an asset's id, name, permission and parent id, each defaulting to an empty string, for
 * use with Moshi, Parcel and Java serialization.
 */
package com.tuya.iotapp.asset.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class AssetBean(
    var assetId: String = "",//资产ID，指设备直挂的目录的ID
    var assetName: String = "",//资产名称，指设备直挂目录名称
    var permission: String = "",
    var parentAssetId: String = ""
) : Serializable, Parcelable
