/*
 * Holds one mutable bind flag that Moshi reads and writes as JSON and that can be passed as
 * Parcelable or Serializable.
 */
package com.calverex.industry.device.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class LinkDeviceBindResult(
    var bindState: Boolean
) : Serializable, Parcelable
