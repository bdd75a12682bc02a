/*
 * Forwards a device list error to the wrapped callback unchanged, keeping both the numeric code
 * and the message.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.iotapp.common.IndustryValueCallBack

internal class DevicesErrorLambda(private val back: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>): (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        back.onError(code, msg)
    }
}
