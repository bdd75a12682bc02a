/*
 * Holds one sub-device record as mutable fields, each defaulting to an empty string or false, so
 * the Moshi adapter can build it from JSON and Android can pass it as a Parcelable or
 * Serializable. writeToParcel and Creator.createFromParcel must keep the same field order, because
 * a Parcel is read back by position.
 */
package com.tuya.iotapp.device.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SubDeviceBean (
    var activeTime: String = "",
    var category: String = "",
    var id: String = "",
    var name: String = "",
    var online: Boolean = false,
    var assetId: String = "",
    var productId: String = "",
    var updateTime: String = "",
    var icon: String = "",
    var nodeId: String = ""
): Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activeTime)
        parcel.writeString(category)
        parcel.writeString(id)
        parcel.writeString(name)
        // online is written as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeString(assetId)
        parcel.writeString(productId)
        parcel.writeString(updateTime)
        parcel.writeString(icon)
        parcel.writeString(nodeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubDeviceBean> {
        override fun createFromParcel(parcel: Parcel): SubDeviceBean {
            // Reads values in exactly the order writeToParcel wrote them, so adding or reordering
            // a field means changing both methods.
            return SubDeviceBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SubDeviceBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubDeviceBean> = Creator()
    }
}
