/*
 * Serializable block data with a base style and items. Its companion holds tag strings for the old
 * and new widget lists.
 */
package com.calverex.industry.microapp.core.bean.structure

import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.bean.style.BaseStyle
import java.io.Serializable

class MiniAppWidgetStructure: BaseStructure(), Serializable {
    var style: BaseStyle? = null
    var items: List<BaseItem> = ArrayList()

    companion object {
        const val TAG_OLD_WIDGETS = "tag_old_widgets"
        const val TAG_NEW_WIDGETS = "tag_new_widgets"
    }
}
