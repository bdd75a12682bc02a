/*
 * Holds a project name and its mutable list of IndustryAsset entries, both defaulted, for Parcels,
 * Java serialization and Moshi.
 */
package com.calverex.iotapp.asset.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IndustryAssetListBean(
        var projectName: String = "",
        var assets: MutableList<IndustryAsset> = ArrayList()
) : Parcelable, Serializable
