package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonClass

/**
 * @property supportGroup 是否支持分组
 * @property quickEntryList 应用列表
 */
@JsonClass(generateAdapter = true)
data class AllMicroAppPageBean(
    val supportGroup: Boolean,
    val quickEntryList: List<AllMicroAppBean>
)
