/*
 * Parcelable, JSON-mapped holder of the bottom tab entries and the page UI entries, plus an
 * optional oemSaas value that is null when absent.
 */
package com.calverex.industry.microapp.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BottomTabBean(val bottomNavigation :MutableList<BottomNavigationBean>,
                         val pageUi:MutableList<PageUiBean>,
                         val oemSaas:OemSaasBean?=null):Parcelable
