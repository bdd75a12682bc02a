/*
 * Defines a cell item that adds an arrow image URL to BaseItem and pins clickable to true.
 */
package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerticalCellItem() : BaseItem() {
    var arrowImageUrl: String = ""

    // Always clickable; assignments are ignored
    override var clickable: Boolean
        get() = true
        set(value) {}
}
