/*
 * Holds one device record belonging to an asset, read from JSON through a Moshi-generated adapter
 * and passed between Android components either as a Parcelable or through Java serialization.
 */
package com.calverex.iotapp.asset.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Every property has a zero, empty or false default, so fields missing from the JSON keep those
 * values, and Parcelize writes the constructor properties in their declared order.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class IndustryAssetDevice(
    var activeTime: Long = 0,

    var assetId: String = "",

    var category: String = "",

    var categoryName: String = "",

    var createTime: Long = 0,

    var gatewayId: String = "",

    var homeId: String = "",

    var icon: String = "",

    var id: String = "",

    var localKey: String = "",

    var model: String = "",

    var name: String = "",

    var online: Boolean = false,

    var productName: String = "",

    var sub: Boolean = false,

    var timeZone: String = "",

    var updateTime: Long = 0,

    var uuid: String = "",

    var absoluteIconUrl: String = "",

    var isGateWay: Boolean = false,
): Serializable, Parcelable
