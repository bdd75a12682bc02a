package com.calverex.industry.home.route

import android.app.Activity
import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.industry.device.api.bean.IndustryDeviceDetailBean
import com.calverex.smart.network.error.api.NetworkErrorHandler

/** The answer to a panel jump: the device service opens the panel; a failure is shown on the page. */
class PanelCallback(private val activity: Activity) : IIndustryDeviceDataCallback<IndustryDeviceDetailBean> {
    override fun onSuccess(result: IndustryDeviceDetailBean?) {
        "panel of ${result?.id} found".log()
    }

    override fun onError(errorCode: String, errorMsg: String) {
        NetworkErrorHandler.b(activity, errorCode, errorMsg)
        "panel failed: $errorCode $errorMsg".log()
    }
}
