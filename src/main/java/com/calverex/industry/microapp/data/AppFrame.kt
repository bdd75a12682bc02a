/*
 * Holds required bottomNavigation and pageUi lists, an optional oemSaas section, and a permissions
 * list that defaults to empty.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class AppFrame(
    val bottomNavigation: MutableList<BottomNavigationBean>,
    val pageUi: MutableList<PageUiBean>,
    val oemSaas: OemSaasBean? = null,
    val permissions: MutableList<UserPermissionBean> = mutableListOf(),
)
