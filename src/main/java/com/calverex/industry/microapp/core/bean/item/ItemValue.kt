/*
 * Holds a name and URL pair, both defaulting to empty strings.
 */
package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemValue(var name: String = "", var url: String = "")
