/*
 * Models an asset record that Moshi's generated adapter reads from JSON and that Parcelize lets
 * Android pass between components.
 */
package com.calverex.iotapp.asset.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Defaults turn absent JSON keys into empty strings or zero.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class IndustryAsset(
    var assetId: String = "",
    var assetName: String = "",
    var currentAssetDeviceNum: Int = 0,
    var currentSubAssetNum: Int = 0,
    var parentAssetId: String = "",
    var permission: String = "",
    var path: String = "",
    var userDefinedPath: String = "",
) : Serializable, Parcelable
