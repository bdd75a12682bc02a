/*
 * Holds a device category together with its array of standard commands, and can be passed through
 * Java serialization, Moshi JSON or an Android Parcel. writeToParcel writes the category, then the
 * array length, then each command in sequence. Creator.createFromParcel reads them back in exactly
 * that order and uses the length to know how many commands to rebuild, so the two methods must
 * always change together.
 */
package com.tuya.iotapp.device.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 设备的标准指令集信息，指令由[StandardCommandBean]构成，并存储于[functions]中
 *
 * @property category 设备品类
 * @property functions 标准指令集
 */
@JsonClass(generateAdapter = true)
data class DeviceStandardCommandBean(
    var category      : String                  = "",
    var functions     : Array<StandardCommandBean>     = emptyArray()
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(category)
            // The count goes before the items so the reader can size the array; if the order
            // differed, every later read would be misaligned.
            writeInt(functions.size)
            functions?.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeviceStandardCommandBean> {
        override fun createFromParcel(parcel: Parcel): DeviceStandardCommandBean {
            // The !! throws on a null string, which writeToParcel does not produce because
            // category is non-nullable.
            val category = parcel.readString()!!
            val functionSize = parcel.readInt()
            val functions : Array<StandardCommandBean> = Array(functionSize){ _ ->
                StandardCommandBean.CREATOR.createFromParcel(parcel)
            }
            return DeviceStandardCommandBean(category, functions)
        }

        override fun newArray(size: Int): Array<DeviceStandardCommandBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceStandardCommandBean> = Creator()
    }
}
