/*
 * Holds a block's optional base style and VerticalCellItem entries, which start as an empty list.
 */
package com.calverex.industry.microapp.core.bean.structure

import com.calverex.industry.microapp.core.bean.item.VerticalCellItem
import com.calverex.industry.microapp.core.bean.style.BaseStyle

class VerticalCellStructure : BaseStructure() {
    var style: BaseStyle? = null
    var items: List<VerticalCellItem> = ArrayList()
}
