/*
 * Describes a tab layout. The navigation and the page list are required, and the other three
 * fields default to null.
 */
package com.ty.industry.microapp.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomTabBean(
    val bottomNavigation: BottomNavigationBean,
    val pageUi: List<PageUiBean>,
    val moduleId: String? = null,
    val oemSaas: OemSaasBean? = null,
    val topBarRes: TopBarResBean? = null,
)
