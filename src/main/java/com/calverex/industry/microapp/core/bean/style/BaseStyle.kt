/*
 * Base style whose ratio defaults to 1. supportRatio returns false unless a subclass overrides it.
 */
package com.calverex.industry.microapp.core.bean.style

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseStyle {
    open var ratio: Float = 1f
    open fun supportRatio(): Boolean {
        return false
    }
}
