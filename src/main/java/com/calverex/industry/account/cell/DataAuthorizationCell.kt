/*
 * Shows a switch for the user's data-privacy authorization, backed by a user-setting REST
 * endpoint. loadData fetches the setting into the authorized field, and bindViewHolder renders
 * that field and listens for toggles. A toggle that differs from authorized triggers saveSettings,
 * which sends the inverted value with PUT and flips the field on success. Every response, success
 * or failure, ends with a controller refresh, so the row re-binds from authorized.
 */
package com.calverex.industry.account.cell

import android.content.Context
import com.calverex.industry.account.R
import com.calverex.industry.account.cell.base.SwitchPanelCell
import com.calverex.industry.account.widget.SwitchPanelBean
import com.calverex.industry.account.widget.SwitchPanelViewHolder
import com.calverex.industry.base.bean.PropertiesBean
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.archer.anno.ArcherCell

@ArcherCell
class DataAuthorizationCell : SwitchPanelCell() {

    /**
     * Local mirror of the server's user_data_privacy flag; it stays false until a load succeeds
     * and decides both the switch state and which body buildSettingParams sends.
     */
    private var authorized: Boolean = false


    /**
     * Without a context no request is made, and the cell is only refreshed with its current state.
     */
    override fun loadData(context: Context?) {
        if (context != null) {
            loadSettings()
        } else getController().refresh(this)
    }


    private fun loadSettings() {
        IndustryNetworkManager.createRequest(BizRequest("GET", "/v1.0/iot-03/app/users/user-setting", null, null))
            .requestAsync(PropertiesBean::class.java, object : ResultListener<PropertiesBean> {
                override fun onSuccess(bizResult: PropertiesBean) {
                    // Any value other than 1 counts as not authorized.
                    authorized = bizResult.userDataPrivacy == 1
                    getController().refresh(this@DataAuthorizationCell)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    ToastUtil.showToast(errorMsg)
                    getController().refresh(this@DataAuthorizationCell)
                }
            })
    }

    private fun saveSettings() {
        IndustryNetworkManager.createRequest(BizRequest("PUT", "/v1.0/iot-03/app/users/user-setting", buildSettingParams(), null))
            .requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // Flipped locally instead of being reread, because the PUT body was built as
                    // the inverse of the old value; the returned Boolean is not inspected.
                    authorized = !authorized
                    getController().refresh(this@DataAuthorizationCell)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    ToastUtil.showToast(errorMsg)
                    // Re-binding from the unchanged authorized value puts the switch back to the
                    // stored state after a failed save.
                    getController().refresh(this@DataAuthorizationCell)
                }
            })
    }


    // Body that flips the current authorization; revoking it also turns off message notifications
    private fun buildSettingParams(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        if (authorized) {
            map["user_data_privacy"] = 0
            map["message_notification_state"] = 0
        } else {
            map["user_data_privacy"] = 1
        }
        return map
    }

    override suspend fun isAvailable() = true

    override fun bindViewHolder(viewHolder: SwitchPanelViewHolder) {
        val context = viewHolder.itemView.context
        val switchPanelBean = SwitchPanelBean()
        switchPanelBean.text = context.getString(R.string.o0)
        switchPanelBean.panelSubTitle = context.getString(R.string.n0)
        switchPanelBean.setSwitchState(authorized)
        viewHolder.g(switchPanelBean)
        viewHolder.setOnCheckedChangeListener listener@{ buttonView, isChecked ->
            if (authorized == isChecked) {
                return@listener
            }
            saveSettings()
        }
    }

    companion object

}
