/*
 * Adapts an asset device search result for middleware callers. A successful result is wrapped in
 * MiddlewareSpaceDeviceListResultImpl before it reaches back, and errors are forwarded with the
 * same code and message.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceDeviceListResultImpl
import com.calverex.iotapp.asset.api.IAssetDeviceListResult
import com.calverex.iotapp.common.IndustryValueCallBack

class SearchDeviceListCallback(private val back: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>) :
    IndustryValueCallBack<IAssetDeviceListResult> {
    override fun onSuccess(value: IAssetDeviceListResult) {
        // The value is wrapped rather than copied field by field, so the caller sees the platform
        // result through the middleware interface.
        back.onSuccess(MiddlewareSpaceDeviceListResultImpl(value))
    }

    override fun onError(code: Int, msg: String) {
        back.onError(code, msg)
    }
}
