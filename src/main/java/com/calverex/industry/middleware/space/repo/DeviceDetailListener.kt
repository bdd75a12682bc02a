/*
 * Adapts a network ResultListener to an optional IndustryValueCallBack: a returned device is
 * wrapped in MiddlewareSpaceDeviceImpl, and failures are passed on with their code converted to
 * Int.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDevice
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceDevice
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceDeviceImpl
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.response.ResultListener

internal class DeviceDetailListener(private val back: IndustryValueCallBack<IMiddlewareSpaceDevice>?) : ResultListener<MiddlewareSpaceDevice> {
    override fun onSuccess(bizResult: MiddlewareSpaceDevice) {
        back?.onSuccess(MiddlewareSpaceDeviceImpl(bizResult))
    }

    /**
     * The string error code goes through toIntOrUnknown to fit the Int-based callback; with a null
     * back, failures are ignored.
     */
    override fun onFailure(errorCode: String, errorMsg: String) {
        back?.onError(errorCode.toIntOrUnknown(), errorMsg)
    }
}
