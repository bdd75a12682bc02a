/*
 * One list row, either a section header or an app item, told apart by type.
 */
package com.calverex.industry.microapp.data

import com.calverex.industry.microapp.core.bean.item.BaseItem

/**
 * 微应用列表数据模型
 */
class MoreMicroApp(var type: Int, var sectionBean: MicroAppSectionBean?) {

    /**
     * Passes a null section to the primary constructor, so item rows carry only itemBean.
     */
    constructor(type: Int, itemBean: BaseItem?) : this(type, null as MicroAppSectionBean?) {
        this.type = type
        this.itemBean = itemBean
    }

    var itemBean: BaseItem? = null

    companion object {
        /** Section（分组标题）类型 */
        const val TYPE_SECTION = 0
        /** Item（微应用）类型 */
        const val TYPE_ITEM = 1
    }
}
