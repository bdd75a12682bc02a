/*
 * Style for hybrid layouts that adds sectionOutside, default true, and reports ratio support.
 */
package com.calverex.industry.microapp.core.bean.style

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HybridStyle : BaseStyle() {
  var sectionOutside: Boolean = true
  override fun supportRatio(): Boolean = true
}
