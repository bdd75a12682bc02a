/*
 * Adapts an asset device list result to a callback that expects the middleware type: a successful
 * IAssetDeviceListResult is wrapped in MiddlewareSpaceDeviceListResultImpl, and errors are
 * forwarded unchanged with code and message.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceDeviceListResultImpl
import com.calverex.iotapp.asset.api.IAssetDeviceListResult
import com.calverex.iotapp.common.IndustryValueCallBack

internal class DevicesAssetCallback(private val back: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>) : IndustryValueCallBack<IAssetDeviceListResult> {
    override fun onSuccess(value: IAssetDeviceListResult) {
        back.onSuccess(MiddlewareSpaceDeviceListResultImpl(value))
    }

    override fun onError(code: Int, msg: String) {
        back.onError(code, msg)
    }
}
