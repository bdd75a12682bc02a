/*
 * Wraps a successful ISpace in MiddlewareSpaceImpl before handing it to callback, and forwards the
 * error code and message unchanged. Its body is identical to MiddlewareSpaceProjectCallback, so
 * either one can convert an ISpace result for a middleware callback.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.ISpace

/**
 * 空间回调适配器。
 *
 * @property callback 原始回调
 */
class MiddlewareSpaceSpaceCallback(private val callback: IndustryValueCallBack<IMiddlewareSpace>) : IndustryValueCallBack<ISpace> {
    
    override fun onSuccess(value: ISpace) {
        callback.onSuccess(MiddlewareSpaceImpl(value))
    }
    
    override fun onError(code: Int, msg: String) {
        callback.onError(code, msg)
    }
}
