/*
 * Holds one device's id, name, icon and online flag, which Moshi maps to and from JSON and Android
 * can pass through a Parcel or Java serialization. writeToParcel and the nested Creator must agree
 * on field order, because a Parcel carries values by position, not by name.
 */
package com.ty.industry.devices.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AssetDeviceBean(
    var deviceId: String = "",
    var deviceName: String = "",
    var icon: String = "",
    var online: Boolean = false
) : Serializable,
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the exact order createFromParcel reads them; reordering either side shifts
     * every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.deviceId)
        parcel.writeString(this.deviceName)
        parcel.writeString(this.icon)
        parcel.writeInt(if (this.online) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetDeviceBean> = Creator()
    }

    class Creator : Parcelable.Creator<AssetDeviceBean> {
        override fun createFromParcel(parcel: Parcel): AssetDeviceBean {
            return AssetDeviceBean(
                deviceId = parcel.readString()!!,
                deviceName = parcel.readString()!!,
                icon = parcel.readString()!!,
                online = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AssetDeviceBean?> {
            return arrayOfNulls(size)
        }
    }
}
