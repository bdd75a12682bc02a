package com.calverex.industry.middleware.space.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Device model bean.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class MiddlewareSpaceDevice (
    var icon: String = "",
    var absoluteIconUrl: String = "",
    var online: Boolean = false,
    var spaceId: String = "",
    var activeTime: Long = 0,
    var category: String = "",
    var createTime: Long = 0,
    var gatewayId: String = "",
    var homeId: String = "",
    var assetId: String = "",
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
    var updateTime: Long = 0,
    var uuid: String = ""
) : Serializable, Parcelable
