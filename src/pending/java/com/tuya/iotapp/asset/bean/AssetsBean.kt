/*
 * Carries a list of assets with a hasMore flag and a project name, and can be passed as an Android
 * Parcel. The creator reads exactly what writeToParcel writes, in order: the asset count, each
 * asset, hasMore as 1 or 0, then projectName.
 */
package com.tuya.iotapp.asset.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class AssetsBean(
    var assets: List<AssetBean> = mutableListOf(),
    var hasMore: Boolean = false,
    var projectName: String = ""
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<AssetsBean> {
        override fun createFromParcel(parcel: Parcel): AssetsBean {
            val assets = mutableListOf<AssetBean>()
            for (i in 0 until parcel.readInt()) {
                assets.add(AssetBean.CREATOR.createFromParcel(parcel))
            }
            // The arguments are evaluated left to right, which matches the write order; a null
            // projectName in the parcel throws here.
            return AssetsBean(assets, parcel.readInt()!=0, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AssetsBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(assets.size)
        assets.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(if (hasMore) 1 else 0)
        parcel.writeString(projectName)
    }
}
