package com.calverex.industry.device.fragment

import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * Result and error details are discarded; both paths make the same call.
 */
class DeviceCallback3511 : IIndustryDeviceDataCallback<Boolean> {
    override fun onSuccess(result: Boolean) {
        ProgressUtils.j()
    }

    override fun onError(errorCode: String, errorMsg: String) {
        ProgressUtils.j()
    }
}
