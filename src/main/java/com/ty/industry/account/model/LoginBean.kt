/*
 * Holds the four login request strings, and can be carried as JSON through Moshi, as a Java
 * Serializable, or inside an Android Parcel.
 */
package com.ty.industry.account.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LoginBean(
    var project_code: String = "",
    var username: String = "",
    var password: String = "",
    var terminal_id: String = "",
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<LoginBean> {
        override fun createFromParcel(parcel: Parcel): LoginBean {
            // Reads in the same order that writeToParcel writes, so changing either order swaps
            // fields; the !! throws if a null string comes back.
            return LoginBean(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LoginBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(project_code)
        parcel.writeString(username)
        parcel.writeString(password)
        parcel.writeString(terminal_id)
    }

}
