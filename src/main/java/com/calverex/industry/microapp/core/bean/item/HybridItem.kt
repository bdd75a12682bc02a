/*
 * An item whose clickable always reads false; any value assigned to it is ignored.
 */
package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HybridItem : BaseItem() {
    override var clickable: Boolean
        get() = false
        set(value) {

        }
}
