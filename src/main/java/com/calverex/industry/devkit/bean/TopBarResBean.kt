/*
 * Parcelable, Moshi-mapped model carrying only a title, which defaults to an empty string.
 */
package com.calverex.industry.devkit.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class TopBarResBean(
    val title: String = ""
) : Parcelable
