/*
 * Holds an en and a zh string, each empty by default, parcelable and JSON-serializable.
 */
package com.calverex.industry.microapp.data

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)

data class BottomLang(
    val en:String = "",
    val zh:String = "",
): Parcelable
