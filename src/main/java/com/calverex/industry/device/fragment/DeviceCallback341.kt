package com.calverex.industry.device.fragment

import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * Both callbacks behave identically and discard their arguments.
 */
class DeviceCallback341 : IIndustryDeviceDataCallback<Boolean> {
    override fun onSuccess(result: Boolean) {
        ProgressUtils.j()
    }

    override fun onError(errorCode: String, errorMsg: String) {
        ProgressUtils.j()
    }
}
