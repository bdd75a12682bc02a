/*
 * Grid block data: a GridStyle, an optional title, and items that default to an empty list.
 */
package com.calverex.industry.microapp.core.bean.structure

import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.bean.style.GridStyle

class GridStructure : BaseStructure() {
    var style: GridStyle? = null
    var title: String? = null
    var items: List<BaseItem> = ArrayList()
}
