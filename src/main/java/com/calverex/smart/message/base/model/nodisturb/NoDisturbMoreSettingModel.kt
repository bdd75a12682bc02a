/*
 * Keeps push-type switches in step with the SDK push service and caches each type's state in
 * preferences, so the menu is built without a server call. Construction starts an asynchronous
 * read of the marketing status; if it differs from the cache, the status is saved and UPDATE_DATA
 * is reported, so the caller can read menuList again. setPushStatus skips the server when the
 * requested value already matches the cache. Otherwise it sends the change, then caches the value
 * and reports UPDATE_DATA on success, or reports ERROR on failure. The alarm and notify keys use
 * the same strings as in MsgSetViewModel.
 */
package com.calverex.smart.message.base.model.nodisturb

import android.content.Context
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.base.utils.MenuUtils
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

class NoDisturbMoreSettingModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), INoDisturbMoreSettingModel {
    companion object {
        private const val PRE_NODISTURB_NORMAL = "nodisturb_switch_noraml"
        private const val PRE_NODISTURB_FAMILY = "nodisturb_switch_family"
        private const val PRE_NODISTURB_OTHER = "nodisturb_switch_other"
        private const val PRE_NODISTURB_ALARM = "nodisturb_switch_alarm"
        private const val PRE_NODISTURB_NOTIFY = "nodisturb_switch_notify"
    }

    init {
        // Sync the cached marketing switch with the server state
        ThingHomeSdk.getPushInstance().getPushStatusByType(
            PushType.PUSH_MARKETING,
            object : IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // The default true means that, with nothing cached, a server result of false
                    // saves and reports an update, while true does nothing.
                    if (result != PreferencesUtil.getBoolean(PRE_NODISTURB_OTHER, true)) {
                        savePushSwitch(PushType.PUSH_MARKETING, result)
                        resultSuccess(INoDisturbMoreSettingModel.UPDATE_DATA, null)
                    }
                }

                override fun onError(code: String, error: String) {
                }
            })
    }

    /**
     * Only these four types are cached. Any other PushType still reaches the server in
     * setPushStatus, but the cache stays unchanged.
     */
    private fun savePushSwitch(type: PushType, enable: Boolean) {
        when (type) {
            PushType.PUSH_ALARM -> PreferencesUtil.set(PRE_NODISTURB_ALARM, enable)
            PushType.PUSH_FAMILY -> PreferencesUtil.set(PRE_NODISTURB_FAMILY, enable)
            PushType.PUSH_NOTIFY -> PreferencesUtil.set(PRE_NODISTURB_NOTIFY, enable)
            PushType.PUSH_MARKETING -> PreferencesUtil.set(PRE_NODISTURB_OTHER, enable)
            else -> {}
        }
    }

    /**
     * Rebuilt on every read from the current preferences, so it reflects the latest
     * savePushSwitch. The first item reads the alarm key, and the second reads the marketing key.
     */
    override val menuList: List<MenuBean>
        get() {
            val list: MutableList<List<IMenuBean>> = ArrayList()
            val normalEnable = PreferencesUtil.getBoolean(PRE_NODISTURB_ALARM, true)
            val otherEnable = PreferencesUtil.getBoolean(PRE_NODISTURB_OTHER, true)
            val menuList: MutableList<IMenuBean> = ArrayList()
            val normalMsg = IMenuBean()
            normalMsg.tag = "TAG_NORMAL"
            normalMsg.title = MicroContext.getApplication().getString(R.string.j0)
            if (normalEnable) {
                // This item uses 17 when enabled and 18 when disabled, unlike the 1/2 pair of the
                // second item.
                normalMsg.switchMode = 17
            } else {
                normalMsg.switchMode = 18
            }
            normalMsg.target = ""
            menuList.add(normalMsg)

            val otherMsg = IMenuBean()
            otherMsg.tag = "TAG_OTHER"
            otherMsg.title = MicroContext.getApplication().getString(R.string.k0)
            if (otherEnable) {
                otherMsg.switchMode = 1
            } else {
                otherMsg.switchMode = 2
            }
            otherMsg.target = ""
            menuList.add(otherMsg)
            list.add(menuList)
            return MenuUtils.IMenuBeansChangeToMenuBeans(list)
        }

    override fun setPushStatus(pushType: PushType, isOpen: Boolean) {
        // Returns early when isOpen equals the cached value. For example, with an empty cache
        // (default true), setPushStatus(PUSH_ALARM, true) makes no call and reports nothing. Types
        // outside the four checked here always go to the server.
        if ((pushType == PushType.PUSH_ALARM && isOpen == PreferencesUtil.getBoolean(
                PRE_NODISTURB_ALARM,
                true
            )) || (pushType == PushType.PUSH_FAMILY && isOpen == PreferencesUtil.getBoolean(
                PRE_NODISTURB_FAMILY,
                true
            ))
            || (pushType == PushType.PUSH_NOTIFY && isOpen == PreferencesUtil.getBoolean(
                PRE_NODISTURB_NOTIFY, true
            ))
            || (pushType == PushType.PUSH_MARKETING && isOpen == PreferencesUtil.getBoolean(
                PRE_NODISTURB_OTHER, true
            ))
        ) {
            return
        }
        ThingHomeSdk.getPushInstance().setPushStatusByType(
            pushType,
            isOpen,
            object : IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // Caches the requested isOpen rather than the callback's result, then tells
                    // the caller to refresh.
                    savePushSwitch(pushType, isOpen)
                    resultSuccess(INoDisturbMoreSettingModel.UPDATE_DATA, null)
                }

                override fun onError(code: String, error: String) {
                    // Passes the SDK's code and message along with ERROR (-100); the cache keeps
                    // its previous value.
                    resultError(INoDisturbMoreSettingModel.ERROR, code, error)
                }
            })
    }

    override fun onDestroy() {
        ThingHomeSdk.getPushInstance().onDestroy()
    }
}
