/*
 * Describes a tab layout: the bottom navigation and a list of page UI entries are required, while
 * moduleId, oemSaas and topBarRes default to null when not given.
 */
package com.calverex.industry.devkit.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class BottomTabBean(
    val bottomNavigation: BottomNavigationBean,
    val pageUi: List<PageUiBean>,
    val moduleId: String? = null,
    val oemSaas: OemSaasBean? = null,
    val topBarRes: TopBarResBean? = null
) : Parcelable
