/*
 * Banner style that switches ratio support on and adds padding, which defaults to 0, and a show
 * type.
 */
package com.calverex.industry.microapp.core.bean.style

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BannerStyle : BaseStyle() {
    override fun supportRatio(): Boolean {
        return true
    }
    var padding: Int = 0
    var showType: String = ""
}
