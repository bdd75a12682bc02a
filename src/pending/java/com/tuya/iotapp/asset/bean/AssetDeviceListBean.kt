/*
 * Holds one page of asset devices with a lastRowKey cursor, a total count and a hasNext flag. The
 * generated adapter decodes it from JSON, and it moves between Android components as a Parcel.
 * writeToParcel and createFromParcel must keep the same field order: element count, each device,
 * lastRowKey, totalSize, then hasNext as an int.
 */
package com.tuya.iotapp.asset.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AssetDeviceListBean(
    var list: List<AssetDeviceBean> = mutableListOf(),
    var lastRowKey: String = "",
    var totalSize: Int = 0,
    var hasNext: Boolean = false
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<AssetDeviceListBean> {
        override fun createFromParcel(parcel: Parcel): AssetDeviceListBean {
            val list = mutableListOf<AssetDeviceBean>()
            // The count is read once, when the range is built, before any device is read.
            for (i in 0 until parcel.readInt()) {
                list.add(AssetDeviceBean.CREATOR.createFromParcel(parcel))
            }
            return AssetDeviceListBean(list, parcel.readString()!!, parcel.readInt(),parcel.readInt()!=0)
        }

        override fun newArray(size: Int): Array<AssetDeviceListBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(lastRowKey)
        parcel.writeInt(totalSize)
        parcel.writeInt(if(hasNext)1 else 0)
    }

}
