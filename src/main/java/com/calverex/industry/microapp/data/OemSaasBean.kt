/*
 * Parcelable SaaS host settings read from JSON by a generated Moshi adapter, with every field
 * defaulted.
 */
package com.calverex.industry.microapp.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OemSaasBean(
  val saasId: String = "",
  val host: String = "",
  val valid: Boolean = true
) : Parcelable
