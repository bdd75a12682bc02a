/*
 * Holds one schema property's constraints as an immutable value that Moshi can read from JSON and
 * that can travel between Android components as Parcelable or Serializable.
 */
package com.calverex.iotapp.device.api.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DpSchemaProperty(
    val type: String = "",
    val unit: String = "",
    val min: Int = 0,
    val max: Int = 0,
    val step: Int = 0,
    val scale: Int = 0,
    val maxlen: Int = 0,
    val range: List<String> = emptyList(),
    val label: List<String> = emptyList()
) : Serializable, Parcelable
