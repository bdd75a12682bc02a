/*
 * Banner block data: a BannerStyle, which supports a ratio, plus items that start as an empty
 * list.
 */
package com.calverex.industry.microapp.core.bean.structure

import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.bean.style.BannerStyle

class BannerStructure : BaseStructure() {
    var style: BannerStyle? = null
    var items: List<BaseItem> = ArrayList()
}
