/*
 * Declares the interface for no-disturb push settings: menu items, a push-switch setter and
 * callback codes.
 */
package com.calverex.smart.message.base.model.nodisturb

import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean

interface INoDisturbMoreSettingModel {
    companion object {
        const val UPDATE_DATA = 100
        const val ERROR = -100
    }

    val menuList: List<MenuBean>

    fun setPushStatus(pushType: PushType, checked: Boolean)
}
