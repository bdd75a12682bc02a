/*
 * Parcelable, Moshi-mapped model pairing a saasId with a host, each defaulting to an empty string.
 */
package com.calverex.industry.devkit.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class OemSaasBean(val saasId: String = "", val host: String = "") : Parcelable
