/*
 * Pairs a project name with a list of IndustrySpace entries, both defaulting to empty, for Moshi
 * JSON, Parcel and Java serialization.
 */
package com.calverex.iotapp.space.bean

import com.squareup.moshi.JsonClass
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class IndustrySpaceListBean(var projectName: String = "",
                                 var spaces: List<IndustrySpace> = arrayListOf()) : Serializable, Parcelable
