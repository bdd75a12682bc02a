/*
 * Holds one page of asset devices along with a paging key, a project name, a more-pages flag and
 * an optional total. It moves this data between Android components by writing its fields to a
 * Parcel. The nested Creator, exposed as CREATOR, reads them back in exactly the same order.
 */
package com.ty.industry.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AssetDeviceListBean(
    var devices:List<AssetDeviceBean> = mutableListOf(),
    var lastRowKey:String = "",
    var projectName:String = "",
    var hasMore:Boolean = false,
    var total:Int? = null
): Serializable,Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so that createFromParcel knows how many devices to read. For
        // example, two devices write 2, followed by each device's own fields.
        parcel.writeInt(devices.size)
        for (device in devices) {
            device.writeToParcel(parcel, 0)
        }
        parcel.writeString(lastRowKey)
        parcel.writeString(projectName)
        parcel.writeInt(if (hasMore) 1 else 0)
        // The nullable total uses a presence flag: a value of 7 writes 1 and then 7, while null
        // writes only 0.
        total?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AssetDeviceListBean> {
        override fun createFromParcel(parcel: Parcel): AssetDeviceListBean {
            // Devices are written as a count followed by each item, without null flags
            val count = parcel.readInt()
            val devices = ArrayList<AssetDeviceBean>(count)
            repeat(count) {
                devices.add(AssetDeviceBean.CREATOR.createFromParcel(parcel))
            }
            // The arguments are read in the same order that writeToParcel wrote them, so changing
            // one side means changing the other.
            return AssetDeviceListBean(
                devices,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<AssetDeviceListBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetDeviceListBean> = Creator()
    }
}
