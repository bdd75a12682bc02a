/*
 * Mutable data holder for a device's id, name, category and online flag; every field has a
 * default, so JSON lacking some keys still yields an instance.
 */
package com.calverex.iotapp.space.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class IndustrySpaceGWDevice(
    var id: String = "",
    var name: String = "",
    var category: String = "",
    var online: Boolean = false,

    ) : Serializable, Parcelable
