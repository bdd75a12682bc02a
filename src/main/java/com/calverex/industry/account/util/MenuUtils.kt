package com.calverex.industry.account.util

import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

/** Lays out groups of menu descriptions as menu rows. */
object MenuUtils {
    /** A model that adjusts each row after it is laid out. */
    interface ChangeToMenuBeans {
        fun change(sourceBean: MenuBean, targetBean: IMenuBean)
    }

    /** One row per description, keeping it as the row's data; the first row of each group opens the group. */
    @JvmStatic
    fun convertToMenuBeans(groups: List<List<IMenuBean>>): MutableList<MenuBean> = groups.flatMap { group ->
        group.mapIndexed { index, source ->
            MenuBean().apply {
                tag = source.tag
                title = source.title
                setSubTitle(source.subTitle)
                target = source.target
                click = source.click
                titleSize = source.titleSize
                titleColor = source.titleColor
                itemContentDesc = source.itemContentDesc
                uri = source.target
                data = source
                isFirstInGroup = index == 0
            }
        }
    }.toMutableList()
}
