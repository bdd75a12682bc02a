/*
 * Holds a fixed table of three bottom navigation entries, "home", "device" and "user", each
 * pairing a name with a view id, a label string and an icon, and looks an entry up by its name.
 */
package com.ty.industry.microapp.util

import com.ty.industry.microapp.R
import com.ty.industry.microapp.data.BottomMenu

/**
 * 显示底部导航栏第几项
 */
class BottomMenuHelper {

    private val bottomMenus = arrayOf(
        BottomMenu(
            "home",
            R.id.iHome,
            R.string.ty_home_nav_family,
            R.drawable.ic_industry_main_tab_home,
        ),
        BottomMenu(
            "device",
            R.id.iDevices,
            R.string.industry_main_tab_asset,
            R.drawable.ic_industry_main_tab_devices,
        ),
        BottomMenu(
            "user",
            R.id.iMe,
            R.string.ty_home_nav_me,
            R.drawable.ic_industry_main_tab_me,
        ),
    )

    fun getBottomMenuByName(menuName: String): BottomMenu? {
        var hasRepeat = false
        return bottomMenus.filter {
            it.menuName == menuName
        }
            .run {
                // With no match, the result is null. In the loop, the first match sets hasRepeat,
                // and a second match returns null at once. So a duplicated name also yields null,
                // and only a single exact match is returned.
                if (size == 0) return null
                var first: BottomMenu? = null
                forEach {
                    if (hasRepeat) return null
                    first = it
                    hasRepeat = true
                }
                if (hasRepeat) first else null
            }
    }
}
