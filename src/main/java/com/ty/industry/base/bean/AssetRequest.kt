/*
 * Holds the asset request fields, which Moshi maps to JSON and which also travel through an
 * Android Parcel as four nullable strings; writeToParcel and the private Parcel constructor must
 * list the fields in the same order.
 */
package com.ty.industry.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AssetRequest (
    var name:String?=null,
    var parent_asset_id:String?=null,
    var project_code:String?=null,
    var asset_id:String?=null,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the strings in declaration order; reordering them here without changing the Parcel
     * constructor would swap values on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(parent_asset_id)
        parcel.writeString(project_code)
        parcel.writeString(asset_id)
    }

    companion object CREATOR : Parcelable.Creator<AssetRequest> {
        override fun createFromParcel(parcel: Parcel): AssetRequest {
            return AssetRequest(parcel)
        }

        override fun newArray(size: Int): Array<AssetRequest?> {
            return arrayOfNulls(size)
        }
    }
    private constructor(parcel: Parcel):this (
        name = parcel.readString(),
        parent_asset_id = parcel.readString(),
        project_code = parcel.readString(),
        asset_id = parcel.readString()
        )
}
