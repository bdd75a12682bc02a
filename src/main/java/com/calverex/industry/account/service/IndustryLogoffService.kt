/*
 * Asks the backend to cancel the current account. When the response carries an apply time, a
 * dialog that cannot be dismissed shows that time. A failed request produces no visible feedback
 * from this class.
 */
package com.calverex.industry.account.service

import android.app.Activity
import android.view.Gravity
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.LogoffResult
import com.calverex.industry.tools.widget.dialog.DialogHelper
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.account.api.AbsIndustryLogoffService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class IndustryLogoffService : AbsIndustryLogoffService() {

    override fun logoff(activity: Activity) {
        IndustryNetworkManager.createRequest(
            BizRequest(
                "POST",
                "/v1.0/iot-03/app/user/cancel",
                null,
                null
            )
        )
            .requestAsync(
                LogoffResult::class.java,
                object : ResultListener<LogoffResult> {
                    // An empty applyTime shows no dialog. Any other value is inserted into the
                    // text as returned, with no parsing.
                    override fun onSuccess(bizResult: LogoffResult) {
                        if (bizResult.applyTime.isNotEmpty()) {
                            showTipDialog(bizResult.applyTime, activity)
                        }
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                    }
                }
            )
    }

    /**
     * The dialog can only be left through its positive button, because back-press cancel and
     * outside touches are both disabled. That button's action is set by TipDialogClickListener.
     */
    private fun showTipDialog(daysFrom: String, activity: Activity) {
        DialogHelper.DialogBuilder(activity)
            .setTitleRes(R.string.logoff_tip_title)
            .setContent(MicroContext.getApplication().getString(R.string.logoff_tip_content, daysFrom))
            .setGravity(Gravity.CENTER_HORIZONTAL)
            .setPositiveRes(R.string.logoff_tip_confirm)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setPositiveListener(TipDialogClickListener())
            .build()
            .createDialog()
    }


}
