package com.calverex.industry.device.fragment

import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * Success value and error details are ignored; both paths make one call.
 */
class DeviceCallback3211 : IIndustryDeviceDataCallback<Boolean> {
    override fun onSuccess(result: Boolean) {
        ProgressUtils.j()
    }

    override fun onError(errorCode: String, errorMsg: String) {
        ProgressUtils.j()
    }
}
