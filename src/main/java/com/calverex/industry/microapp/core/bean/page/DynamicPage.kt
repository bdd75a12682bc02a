package com.calverex.industry.microapp.core.bean.page

import com.squareup.moshi.JsonClass

/**
 * <p>
 * 页面动态配置bean
 */
@JsonClass(generateAdapter = true)
data class DynamicPage(
    val header: Any? = null,
    val content: List<Any>? = null
)
