/*
 * Adapts a space device list result to a callback that expects the middleware type: a successful
 * ISpaceDeviceListResult is wrapped in MiddlewareSpaceDeviceListResultImpl, and errors are
 * forwarded unchanged with code and message.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceDeviceListResultImpl
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.ISpaceDeviceListResult

internal class DevicesCallback(private val back: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>) : IndustryValueCallBack<ISpaceDeviceListResult> {
    override fun onSuccess(value: ISpaceDeviceListResult) {
        back.onSuccess(MiddlewareSpaceDeviceListResultImpl(value))
    }

    override fun onError(code: Int, msg: String) {
        back.onError(code, msg)
    }
}
