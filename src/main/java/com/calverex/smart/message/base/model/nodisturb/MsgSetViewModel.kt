/*
 * Loads message-setting switches from the repository, caches them, and builds a switch menu from
 * that cache. fetchSwitchConfig stores every returned item through saveSwitch, then posts true to
 * switchLiveData. setMsgEnableConfig stores one switch only after the server reports success.
 * buildMenuList reads the same cache back, so it shows whatever the last fetch or set stored, and
 * missing preferences count as enabled.
 */
package com.calverex.smart.message.base.model.nodisturb

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.aac.clean.platform.viewmodel.BaseViewModel
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.message.R
import com.calverex.smart.message.base.lifecycle.model.MsgSetConfigItemBean
import com.calverex.smart.message.base.lifecycle.repository.MsgSettingRepository
import com.calverex.smart.message.base.utils.MenuUtils
import com.calverex.smart.message.base.utils.PushStatusUtils
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean
import kotlinx.coroutines.launch

class MsgSetViewModel : BaseViewModel() {
    companion object {
        private const val PRE_NODISTURB_BUSINESS = "nodisturb_switch_business"
        private const val PRE_NODISTURB_NOTIFY = "nodisturb_switch_notify"
        private const val PRE_NODISTURB_ALARM = "nodisturb_switch_alarm"
    }

    private val msgSettingRepository = MsgSettingRepository()
    /**
     * Gets true after a full fetch, or the new enable value after a successful change of type 100;
     * observers can rebuild the menu from the cache on each emission.
     */
    val switchLiveData = MutableLiveData<Boolean>()


    fun fetchSwitchConfig() {

        msgSettingRepository.queryMsgConfig(object : ResultListener<List<MsgSetConfigItemBean>> {
            override fun onSuccess(bizResult: List<MsgSetConfigItemBean>) {
                bizResult.forEach {
                    // Only status 1 counts as enabled; any other status, such as 0 or 2, is stored
                    // as false.
                    val enable = it.status == 1
                    saveSwitch(it.type, enable)
                }
                // Posted once, after the loop has cached every item, so observers read current
                // values; it is posted even when the list is empty.
                switchLiveData.postValue(true)

            }

            override fun onFailure(bizCode: String, msg: String) {
            }
        })
    }

    /**
     * enable follows the 1-means-on convention. The cache changes only when response.success is
     * true, so a failed call keeps the old value. For example, (100, 0) on success stores push
     * status 0 and posts false.
     */
    fun setMsgEnableConfig(type: Int, enable: Int) {
        viewModelScope.launch {
            var response = msgSettingRepository.setMsgEnableConfig(type, enable)
            if (response.success) {
                saveSwitch(type, enable == 1);
                if (type == 100) {
                    switchLiveData.postValue(enable == 1)
                }
            }
        }
    }

    /**
     * Maps a numeric type to its storage: 7, 0 and 2 go to boolean preferences, and 100 goes to
     * PushStatusUtils as 1 or 0. Any other type is dropped.
     */
    private fun saveSwitch(type: Int, enable: Boolean) {
        when (type) {
            7 -> {
                PreferencesUtil.set(PRE_NODISTURB_BUSINESS, enable);
            }
            100 -> {
                PushStatusUtils.setPushStatus(if (enable) 1 else 0)
            }

            0 -> PreferencesUtil.set(PRE_NODISTURB_ALARM, enable);
            2 -> PreferencesUtil.set(PRE_NODISTURB_NOTIFY, enable);
        }
    }

    /**
     * Builds one group (alarm item, then notify item) only when push status is 1; otherwise it
     * converts an empty list. Unset preferences default to true, so a first run shows both
     * switches on.
     */
    fun buildMenuList(): List<MenuBean> {
        val list: MutableList<MutableList<IMenuBean>> = ArrayList()
        val normalEnable = PreferencesUtil.getBoolean(PRE_NODISTURB_ALARM, true)
        PreferencesUtil.getBoolean(PRE_NODISTURB_BUSINESS, true)
        val otherEnable = PreferencesUtil.getBoolean(PRE_NODISTURB_NOTIFY, true)

        if (PushStatusUtils.getPushStatus()==1) {
            val menuList: MutableList<IMenuBean> = ArrayList()
            val otherMsg = IMenuBean()
            otherMsg.tag = "TAG_ALARM"
            otherMsg.title = MicroContext.getApplication().getString(R.string.c0)
            // switchMode is 1 when enabled and 2 when disabled; the notify item uses the same
            // pair.
            if (normalEnable) {
                otherMsg.switchMode = 1
            } else {
                otherMsg.switchMode = 2
            }
            otherMsg.target = ""
            menuList.add(otherMsg)

            val otherMsgNotify = IMenuBean()
            otherMsgNotify.tag = "TAG_NOTIFY"
            otherMsgNotify.title = MicroContext.getApplication().getString(R.string.m0)
            if (otherEnable) {
                otherMsgNotify.switchMode = 1
            } else {
                otherMsgNotify.switchMode = 2
            }
            otherMsgNotify.target = ""
            menuList.add(otherMsgNotify)
            list.add(menuList)
        }

        return MenuUtils.IMenuBeansChangeToMenuBeans(list)
    }


}
