/*
 * Holds optional zh and en ItemValue entries, both null by default.
 */
package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemValues(var zh: ItemValue? = null, var en: ItemValue? = null)
