package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonClass

/**
 * 页面数据
 */

@JsonClass(generateAdapter = true)
data class MicroAppPageBean(
    val quickEntryList: MutableList<MicroAppBean>,
    val widgetList: MutableList<MicroAppBean>,
)
