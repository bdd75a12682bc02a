/*
 * Holds a block's optional style and its items, which start as an empty list rather than null.
 */
package com.calverex.industry.microapp.core.bean.structure

import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.bean.style.BaseStyle

class AccountTitleStructure : BaseStructure() {
    var style: BaseStyle? = null
    var items: List<BaseItem> = ArrayList()
}
