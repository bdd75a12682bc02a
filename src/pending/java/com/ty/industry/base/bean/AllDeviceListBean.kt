/*
 * Holds one page of device records plus paging state, and can be read by Moshi from JSON and
 * passed between Android components as a Parcel. The parcel layout is the list size, each item's
 * own parcel data, then lastRowKey, hasMore as an int, and total.
 */
package com.ty.industry.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AllDeviceListBean(
    var list: MutableList<AllDeviceBean> = mutableListOf(),
    var lastRowKey: String = "",
    var hasMore: Boolean = false,
    var total: Int=0
) : Serializable, Parcelable {

    override fun describeContents() = 0

    /**
     * createFromParcel reads the fields in exactly this order, so both methods must change
     * together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(list.size).let { for (item in list) item.writeToParcel(dest, 0) }
        writeString(lastRowKey)
        writeInt(if (hasMore) 1 else 0)
        writeInt(total)
    }

    class Creator : Parcelable.Creator<AllDeviceListBean> {
        override fun createFromParcel(source: Parcel): AllDeviceListBean {
            // The list is written as its size followed by each item's own parcel data
            var size = source.readInt()
            val list = ArrayList<AllDeviceBean>(size)
            while (size != 0) {
                list.add(AllDeviceBean.CREATOR.createFromParcel(source))
                size--
            }
            return AllDeviceListBean(
                    list,
                    lastRowKey = source.readString()!!,
                    hasMore = source.readInt() != 0,
                    total = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<AllDeviceListBean?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the creator through this static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AllDeviceListBean> = Creator()
    }
}
