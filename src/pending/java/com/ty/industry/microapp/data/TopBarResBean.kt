/*
 * Parcelable holder of a top bar title, with a Moshi-generated JSON adapter.
 */
package com.ty.industry.microapp.data

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TopBarResBean(
    val title: String = ""
) : Parcelable
