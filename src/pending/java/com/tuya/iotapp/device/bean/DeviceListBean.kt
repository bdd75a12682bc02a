/*
 * Holds one page of a device listing, made of a total count, a flag for more results and the
 * devices. It is sent between processes as a Parcel and read from JSON through a Moshi adapter.
 * writeToParcel and CREATOR must handle the same fields in the same order: total, hasMore as an
 * int, the list size, then each device.
 */
package com.tuya.iotapp.device.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DeviceListBean(
    var total: Long = 0,
    var hasMore: Boolean = false,
    var list: List<DeviceBean> = ArrayList(),
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceListBean> {
            override fun createFromParcel(parcel: Parcel): DeviceListBean {
                val total = parcel.readLong()
                // writeToParcel stores true as 1 and false as 0, and any nonzero value reads back
                // as true.
                val hasMore = parcel.readInt() != 0
                val listSize = parcel.readInt()
                return DeviceListBean(total, hasMore, ArrayList<DeviceBean>(listSize).apply {
                    for (i in 0 until listSize) {
                        this.add(DeviceBean.CREATOR.createFromParcel(parcel))
                    }
                })
            }

            override fun newArray(size: Int): Array<DeviceListBean?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(total)
            writeInt(if (hasMore) 1 else 0)
            writeInt(list.size)
            for (deviceBean in list) {
                deviceBean.writeToParcel(this, 0)
            }
        }
    }
}
