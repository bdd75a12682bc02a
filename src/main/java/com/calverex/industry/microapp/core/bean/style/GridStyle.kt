/*
 * Grid style: the span count defaults to 4, and the gridline and white-background flags stay null
 * unless set.
 */
package com.calverex.industry.microapp.core.bean.style

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GridStyle : BaseStyle() {
    var spanCount: Int = 4
    var showGridlines: Boolean? = null
    var showWhiteBg: Boolean? = null
}
