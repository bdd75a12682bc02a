/*
 * Groups quick-entry and widget MicroAppBean lists; both are required, with no defaults.
 */
package com.ty.industry.microapp.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MicroAppPageBean(
    val quickEntryList: MutableList<MicroAppBean>,
    val widgetList: MutableList<MicroAppBean>
)
