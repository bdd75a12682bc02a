/*
 * Holds one page of asset devices with a row key, project name and hasMore flag, serialized by
 * Moshi, Java serialization or an Android Parcel. The Parcel layout is a count, then each device
 * written inline, then the remaining fields, and the Creator reads them back in that same order.
 */
package com.ty.industry.devices.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AssetDeviceListBean(
    var devices: MutableList<AssetDeviceBean> = mutableListOf(),
    var lastRowKey: String = "",
    var projectName: String = "",
    var hasMore: Boolean = false
) : Serializable,
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many device records to consume before the
        // string fields.
        parcel.writeInt(this.devices.size)
        this.devices.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(lastRowKey)
        parcel.writeString(projectName)
        parcel.writeInt(if (this.hasMore) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetDeviceListBean> = Creator()
    }

    class Creator : Parcelable.Creator<AssetDeviceListBean> {
        override fun createFromParcel(parcel: Parcel): AssetDeviceListBean {
            val deviceSize = parcel.readInt()
            val devices = ArrayList<AssetDeviceBean>(deviceSize)
            // A zero count makes the range empty, giving an empty list.
            for (i in 1..deviceSize) {
                devices.add(AssetDeviceBean.CREATOR.createFromParcel(parcel))
            }
            return AssetDeviceListBean(
                devices = devices,
                lastRowKey = parcel.readString()!!,
                projectName = parcel.readString()!!,
                hasMore = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AssetDeviceListBean?> {
            return arrayOfNulls(size)
        }
    }
}
