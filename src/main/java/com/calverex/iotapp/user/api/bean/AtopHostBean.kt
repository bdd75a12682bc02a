/*
 * Immutable host settings value, read from JSON by AtopHostBeanJsonAdapter and passable between
 * Android components as Parcelable or Serializable; every field has a default.
 */
package com.calverex.iotapp.user.api.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Parcelize
data class AtopHostBean(
    val atopUrl: String = "",
    val region: String = "",
    val spaceType: Int = 2,
    val mobileMqttsUrl: String = "",
    val mqttsPort: Int = 0,
    val ifMultiOrgProject: Boolean = false
) : Serializable, Parcelable
