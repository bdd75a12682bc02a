/*
 * Wraps the ISpace returned by a project-scoped single-space request in MiddlewareSpaceImpl for
 * the caller's callback. Errors pass through with the same code and message.
 * MiddlewareSpaceProjectInvoker creates one for each request.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.ISpace

/**
 * 项目回调适配器。
 *
 * @property callback 原始回调
 */
class MiddlewareSpaceProjectCallback(private val callback: IndustryValueCallBack<IMiddlewareSpace>) : IndustryValueCallBack<ISpace> {
    
    override fun onSuccess(value: ISpace) {
        callback.onSuccess(MiddlewareSpaceImpl(value))
    }
    
    override fun onError(code: Int, msg: String) {
        callback.onError(code, msg)
    }
}
