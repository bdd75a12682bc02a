package com.calverex.industry.device.fragment

import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * Both outcomes end the same way; result and error details are dropped.
 */
class DeviceCallback311 : IIndustryDeviceDataCallback<Boolean> {
    override fun onSuccess(result: Boolean) {
        ProgressUtils.j()
    }

    override fun onError(errorCode: String, errorMsg: String) {
        ProgressUtils.j()
    }
}
