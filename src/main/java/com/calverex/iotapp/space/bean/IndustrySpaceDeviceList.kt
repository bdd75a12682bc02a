/*
 * Mutable data holder for a list of IndustrySpaceDevice plus lastRowKey, hasMore and total, which
 * can travel as Moshi JSON, a Parcelable or a Serializable.
 */
package com.calverex.iotapp.space.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class IndustrySpaceDeviceList(
    var list: MutableList<IndustrySpaceDevice> = ArrayList(),
    var lastRowKey: String = "",
    var hasMore: Boolean = false,
    var total: Int = 0,
) : Serializable, Parcelable
