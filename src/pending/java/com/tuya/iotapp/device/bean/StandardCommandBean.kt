/*
 * Holds five string fields of a standard command, each defaulting to an empty string, and can be
 * stored through Java serialization, Moshi JSON or an Android Parcel. writeToParcel and
 * createFromParcel must keep the same field order: name, desc, code, type, values.
 */
package com.tuya.iotapp.device.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class StandardCommandBean(
        var name: String = "",
        var desc: String = "",
        var code: String = "",
        var type: String = "",
        var values: String = "",
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<StandardCommandBean> {
        override fun createFromParcel(parcel: Parcel): StandardCommandBean {
            // Each !! throws if readString returns null, for instance when the parcel was not
            // written by writeToParcel.
            return StandardCommandBean(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StandardCommandBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(code)
        parcel.writeString(type)
        parcel.writeString(values)
    }
}
