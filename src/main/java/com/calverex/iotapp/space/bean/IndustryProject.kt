/*
 * Holds a project's id and name; both have declared defaults, so a JSON object missing either
 * field still builds.
 */
package com.calverex.iotapp.space.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
@Keep
data class IndustryProject(
    val projectId: String = "",
    val projectName: String = ""
) : Serializable, Parcelable
