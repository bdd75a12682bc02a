/*
 * Parcelable, Moshi-mapped page description; code, layout and type default to empty strings, while
 * method and url are nullable and default to null.
 */
package com.calverex.industry.devkit.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class PageUiBean(
    val code: String = "",
    val layout: String = "",
    val method: String? = null,
    val type: String = "",
    val url: String? = null
) : Parcelable
