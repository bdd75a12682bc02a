/*
 * Moves the selected row of a single-choice list to the position of a reported value within the
 * enum parser's range.
 */
package com.calverex.smart.device.list.dp.ui

import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentSingleChoiceManger

internal class SingleChoiceContentViewManager protected constructor() :
    ShortcutContentSingleChoiceManger(null, null, null) {

    override fun updateContent(data: Any?, dpParseBean: IDpParser<*>?) {
        // Null data or a parser that is not an IEnumDp leaves the selection unchanged.
        if (data == null || dpParseBean !is IEnumDp) return
        val range = dpParseBean.range

        // Matching uses equals, so data must share the range elements' type; e.g. data "mid" in
        // range [low, mid, high] gives index 1.
        val index = range.indexOfFirst {
            data == it
        }
        // A value missing from the range keeps the old selection and skips the refresh.
        if (index != -1) {
            adapter.setSelectedPosition(index)
            adapter.notifyDataSetChanged()
        }
    }


}
