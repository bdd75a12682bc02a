/*
 * Holds one device's fields, which a Moshi-generated adapter maps to and from JSON and which can
 * be passed between Android components as Parcelable or Serializable.
 */
package com.tuya.iotapp.device.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Every property has a default, so JSON that lacks a field still yields a bean.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DeviceBean(
    var activeTime: String = "",
    var assetId: String = "",
    var category: String = "",
    var categoryName: String = "",
    var createTime: String = "",
    var gatewayId: String = "",
    var icon: String = "",
    var id: String = "",
    var ip: String = "",
    var localKey: String = "",
    var model: String = "",
    var name: String = "",
    var online: Boolean = false,
    var productId: String = "",
    var productName: String = "",
    var sub: Boolean = false,
    var timeZone: String = "",
    var updateTime: Long = 0,
    var uuid: String = ""
) : Serializable, Parcelable
