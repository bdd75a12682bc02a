/*
 * Carries one device's id, name, icon, online flag, asset id and home id. It can move between
 * Android components as a Parcelable, be serialized by Java, or be read and written as JSON
 * through the Moshi adapter that @JsonClass requests.
 */
package com.ty.industry.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class AssetDeviceBean(
        var deviceId: String = "",
        var deviceName: String? = "",
        var icon: String? = "",
        var online: Boolean = false,
        var assetId: String? = "",
        var homeId: String? = ""
) : Serializable, Parcelable {

    /**
     * Creator reads fields back in exactly this order; online travels as the int 1 or 0, and
     * deviceId is non-null, so its read uses !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(icon)
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeString(assetId)
        parcel.writeString(homeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AssetDeviceBean> {
        override fun createFromParcel(parcel: Parcel): AssetDeviceBean {
            return AssetDeviceBean(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AssetDeviceBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetDeviceBean> = Creator()
    }
}
