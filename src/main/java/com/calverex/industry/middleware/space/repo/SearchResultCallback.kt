/*
 * Converts an ISpaceDeviceListResult into MiddlewareSpaceDeviceListResultImpl for callback, and
 * forwards errors unchanged. Its body is identical to SearchProjectResultCallback, so either one
 * adapts a device-search result to the middleware type.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceDeviceListResultImpl
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.ISpaceDeviceListResult

/**
 * 搜索结果回调适配器。
 *
 * @property callback 原始回调
 */
class SearchResultCallback(private val callback: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>) : IndustryValueCallBack<ISpaceDeviceListResult> {
    
    override fun onSuccess(value: ISpaceDeviceListResult) {
        callback.onSuccess(MiddlewareSpaceDeviceListResultImpl(value))
    }
    
    override fun onError(code: Int, msg: String) {
        callback.onError(code, msg)
    }
}
