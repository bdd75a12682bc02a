/*
 * Immutable record of id, code, method, pageId, type and url, read from JSON by a generated Moshi
 * adapter and passable as a Parcelable.
 */
package com.calverex.industry.microapp.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PageUiBean(
    /** 编号 */
    val id: Long = 0,
    /** 编号 */
    val code: String = "",
    val method: String? = null,
    val pageId: String? = null,
    val type: String = "",
    /** UI-URL */
    val url: String? = null
) : Parcelable
