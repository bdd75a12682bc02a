package com.calverex.industry.device.fragment

import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * The Boolean result and any error code or message are ignored.
 */
class DeviceCallback3611 : IIndustryDeviceDataCallback<Boolean> {
    override fun onSuccess(result: Boolean) {
        ProgressUtils.j()
    }

    override fun onError(errorCode: String, errorMsg: String) {
        ProgressUtils.j()
    }
}
