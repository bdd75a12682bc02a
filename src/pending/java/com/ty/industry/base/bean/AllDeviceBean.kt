/*
 * Describes one device record that can be parsed from JSON through a Moshi-generated adapter and
 * passed between Android components as a Parcelable. The Parcelable support is written by hand:
 * writeToParcel emits the fields in a fixed order and CREATOR reads them back in that same order
 * to rebuild the object.
 */
package com.ty.industry.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * With the generated adapter, a field missing from the JSON keeps its constructor default.
 */
@JsonClass(generateAdapter = true)
data class AllDeviceBean(
    var activeTime: Long = 0,
    var assetId: String? = "",
    var category: String? = "",
    var categoryName: String? = "",
    var createTime: Long = 0,
    var gatewayId: String? = "",
    var homeId: String? = "",
    var icon: String? = "",
    var id: String = "",
    var localKey: String? = "",
    var model: String? = "",
    var name: String? = "",
    var online: Boolean = false,
    var productName: String? = "",
    var sub: Boolean = false,
    var time_zone: String? = "",
    var updateTime: Long = 0,
    var uuid: String? = ""
) : Serializable, Parcelable {
    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must stay identical to the positional reads in createFromParcel, since
     * a Parcel holds no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(activeTime)
            writeString(assetId)
            writeString(category)
            writeString(categoryName)
            writeLong(createTime)
            writeString(gatewayId)
            writeString(homeId)
            writeString(icon)
            writeString(id)
            writeString(localKey)
            writeString(model)
            writeString(name)
            // Booleans are stored as ints, for example true becomes 1 and is read back as
            // readInt() != 0.
            writeInt(if (online) 1 else 0)
            writeString(productName)
            writeInt(if (sub) 1 else 0)
            writeString(time_zone)
            writeLong(updateTime)
            writeString(uuid)
        }
    }

    companion object CREATOR : Parcelable.Creator<AllDeviceBean> {
        override fun createFromParcel(parcel: Parcel): AllDeviceBean {
            return with(parcel) {
                // The arguments follow the constructor order; id uses !! because it is
                // non-nullable, so writeToParcel never writes null for it.
                AllDeviceBean(
                    readLong() ,
                    readString()  ,
                    readString(),
                    readString(),
                    readLong() ,
                    readString(),
                    readString(),
                    readString(),
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readString(),
                    readInt() != 0,
                    readString(),
                    readLong(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<AllDeviceBean?> {
            return arrayOfNulls(size)
        }
    }
}
