/*
 * A Moshi-serialized model: menu strings plus a size that is never checked against the list
 * length.
 */
package com.ty.industry.microapp.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomNavigationBean(
    val menus: List<String>,
    val size: Int
)
