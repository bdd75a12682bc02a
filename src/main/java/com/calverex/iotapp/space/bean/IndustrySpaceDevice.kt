/*
 * Holds one device record as a mutable data class that Moshi reads and writes as JSON through a
 * generated adapter, and that can travel between Android components as a Parcelable or a
 * Serializable.
 */
package com.calverex.iotapp.space.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so a field absent from the JSON keeps an empty string, false or
 * 0L.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class IndustrySpaceDevice(
    var icon: String = "",
    var absoluteIconUrl: String = "",
    var online: Boolean = false,
    var spaceId: String = "",
    var activeTime: Long = 0L,
    var category: String = "",
    var createTime: Long = 0L,
    var gatewayId: String = "",
    var id: String = "",
    var ip: String = "",
    var lat: String = "",
    var lon: String = "",
    var localKey: String = "",
    var model: String = "",
    var name: String = "",
    var permission: String = "",
    var productId: String = "",
    var productName: String = "",
    var sub: Boolean = false,
    var timeZone: String = "",
    var updateTime: Long = 0L,
    var uuid: String = ""
) : Serializable, Parcelable
