/*
 * Holds a list of menu names and an integer size; it is parcelable and Moshi generates its JSON
 * adapter.
 */
package com.calverex.industry.devkit.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class BottomNavigationBean(
    val menus: List<String>,
    val size: Int
) : Parcelable
