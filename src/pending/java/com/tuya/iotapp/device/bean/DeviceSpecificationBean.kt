/*
 * Describes a device's specification as a category plus two lists of StandardCommandBean,
 * functions and status, and carries it through Parcels and through a Moshi JSON adapter. The
 * Parcel layout is the category string, then the functions count and items, then the status count
 * and items. createFromParcel reads them back in exactly that order, so a change to one side must
 * be mirrored on the other.
 */
package com.tuya.iotapp.device.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Data class for device specification
 */
@JsonClass(generateAdapter = true)
data class DeviceSpecificationBean(
    var category: String = "",
    var functions: List<StandardCommandBean> = ArrayList(),
    var status: List<StandardCommandBean> = ArrayList(),
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceSpecificationBean> {
            override fun createFromParcel(parcel: Parcel): DeviceSpecificationBean {
                // The !! throws if the Parcel holds a null string here, but writeToParcel always
                // writes the non-null category, so a matching writer never triggers it.
                val category = parcel.readString()!!
                val functionsCount = parcel.readInt()
                val functions = ArrayList<StandardCommandBean>(functionsCount).apply {
                    for (i in 0 until functionsCount) {
                        add(StandardCommandBean.CREATOR.createFromParcel(parcel))
                    }
                }
                // Each list is prefixed with its size, so the reader knows where functions end and
                // status begins.
                val statusCount = parcel.readInt()
                val status = ArrayList<StandardCommandBean>(statusCount).apply {
                    for (i in 0 until statusCount) {
                        add(StandardCommandBean.CREATOR.createFromParcel(parcel))
                    }
                }
                return DeviceSpecificationBean(category, functions, status)
            }

            override fun newArray(size: Int): Array<DeviceSpecificationBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category)
        dest.writeInt(functions.size)
        functions.forEach { command ->
            command.writeToParcel(dest, 0)
        }
        dest.writeInt(status.size)
        status.forEach { command ->
            command.writeToParcel(dest, 0)
        }
    }
}
