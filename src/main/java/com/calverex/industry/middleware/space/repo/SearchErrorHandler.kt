/*
 * Adapts a device-search callback to an (Int, String) -> Unit error lambda. The code and message
 * are forwarded unchanged to callback.onError.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.iotapp.common.IndustryValueCallBack

/**
 * 搜索空间错误处理器。
 *
 * @property callback 原始回调
 */
internal class SearchErrorHandler(
    private val callback: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>
) : (Int, String) -> Unit {
    
    override fun invoke(code: Int, msg: String) {
        callback.onError(code, msg)
    }
}
