/*
 * Holds one asset record that Moshi can build from JSON and that Android can pass between
 * components as a Parcelable or through Java serialization. Parcelling is symmetric: writeToParcel
 * writes the fields in a fixed order, and createFromParcel reads them back in that same order, so
 * the two methods must change together.
 */
package com.ty.industry.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AssetBean(
    var assetId: String = "",
    var assetName: String = "",
    var permission: String = "",
    var parentAssetId: String = "",
    var currentAssetDeviceNum: Int = 0,//当前业务组内直接的设备数量
    var currentSubAssetNum: Int = 0,//当前业务组内直接的子业务组数量

    var deviceNum: Int? = null,//下面所有业务组的设备总数
    var subAssetNum: Int? = null,//下面所有业务组的子业务组总数

    ) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable count is written as a presence flag followed by the value. For example,
     * deviceNum = 5 writes 1 then 5, while a null deviceNum writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(assetId)
            writeString(assetName)
            writeString(permission)
            writeString(parentAssetId)
            writeInt(currentAssetDeviceNum)
            writeInt(currentSubAssetNum)
            // The flag lets the reader tell null apart from a real value, since a plain writeInt
            // cannot carry null.
            deviceNum?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            subAssetNum?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AssetBean> {
        override fun createFromParcel(parcel: Parcel): AssetBean {
            parcel.run {
                // Arguments are read positionally in write order. The four strings use !!, so a
                // parcel holding a null string there throws NullPointerException. Each count reads
                // its flag first and reads the value only when the flag is non-zero.
                return AssetBean(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readInt(),
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) readInt() else null,
                )
            }
        }

        override fun newArray(size: Int): Array<AssetBean?> {
            return arrayOfNulls(size)
        }

    }
}
