/*
 * Fans one content update out to a group of child shortcut content managers.
 */
package com.calverex.smart.device.list.dp.ui

import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.uispecs.component.shortcutview.IShortcutContentManager

internal class LightDpContentManager protected constructor() : IShortcutContentManager(null, 0, null) {

    /**
     * Must be assigned before updateContent runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentManagers: Array<IShortcutContentManager>



    override fun updateContent(data: Any?, dpParseBean: IDpParser<*>?) {
        // Each child gets the same data and parser, in array order; an empty array does nothing.
        contentManagers.forEach {
            it.updateContent(
                data, dpParseBean
            )
        }
    }
}
