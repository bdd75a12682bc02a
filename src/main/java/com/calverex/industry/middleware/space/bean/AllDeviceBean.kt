/*
 * Holds one device record whose fields all have defaults, so the Moshi-generated adapter can build
 * it from JSON with any key missing, and it can be passed between Android components as a
 * Parcelable or through Java serialization. Equality and hashing are written by hand and compare
 * the same twenty fields in the same order, so equal objects always hash alike.
 */
package com.calverex.industry.middleware.space.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * 设备
 */

@JsonClass(generateAdapter = true)
@Parcelize
data class AllDeviceBean(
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
    var model:String = "",
    var name: String = "",
    var online: Boolean = false,
    var productName: String = "",
    var sub: Boolean = false,
    var timeZone: String = "",
    var permission: String = "",
    var updateTime: Long = 0,
    var uuid: String = "",
    var absoluteIconUrl: String = "",
    var isGateWay: Boolean = false
) :Serializable, Parcelable {
    // isGateWay is left out of equals and hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument has a null javaClass, so it falls out here as not equal before the cast
        // below.
        if (javaClass != other?.javaClass) return false

        other as AllDeviceBean

        // Every field is a var, so changing a compared field while the object sits in a HashSet or
        // HashMap key changes its equality and hash, and the entry may no longer be found.
        if (activeTime != other.activeTime) return false
        if (assetId != other.assetId) return false
        if (category != other.category) return false
        if (categoryName != other.categoryName) return false
        if (createTime != other.createTime) return false
        if (gatewayId != other.gatewayId) return false
        if (homeId != other.homeId) return false
        if (icon != other.icon) return false
        if (id != other.id) return false
        if (localKey != other.localKey) return false
        if (model != other.model) return false
        if (name != other.name) return false
        if (online != other.online) return false
        if (productName != other.productName) return false
        if (sub != other.sub) return false
        if (timeZone != other.timeZone) return false
        if (permission != other.permission) return false
        if (updateTime != other.updateTime) return false
        if (uuid != other.uuid) return false
        if (absoluteIconUrl != other.absoluteIconUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the activeTime hash and, for each later field, multiplies by 31 and adds
        // that field's hash; Int overflow simply wraps. For example, activeTime 0 gives 0, so the
        // next step yields just assetId's hash.
        var result = activeTime.hashCode()
        result = 31 * result + assetId.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + gatewayId.hashCode()
        result = 31 * result + homeId.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + localKey.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + online.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + sub.hashCode()
        result = 31 * result + timeZone.hashCode()
        result = 31 * result + permission.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + absoluteIconUrl.hashCode()
        // Two records that differ only in the gateway flag land here with the same value.
        return result
    }
}
