/*
 * Holds one statistic as a type name, a Long total and a type value, each defaulted, for Parcels,
 * Java serialization and Moshi.
 */
package com.calverex.iotapp.asset.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IndustryDeviceStatistics(
        var statisticType: String = "",
        var total: Long = 0,
        var typeValue: String = ""
) : Parcelable, Serializable
