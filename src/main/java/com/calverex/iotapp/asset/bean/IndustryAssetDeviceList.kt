/*
 * Bundles a mutable list of IndustryAssetDevice with a lastRowKey string, a hasMore flag and a
 * total count, each with a default. Its annotations have Moshi generate a JSON adapter and
 * Parcelize generate its Parcelable code.
 */
package com.calverex.iotapp.asset.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Parcelize
data class IndustryAssetDeviceList(
    var list: MutableList<IndustryAssetDevice> = mutableListOf(),
    var lastRowKey: String = "",
    var hasMore: Boolean = false,
    var total: Int = 0,
) : Serializable, Parcelable
