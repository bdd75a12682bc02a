/*
 * Lets code that expects an (Int, String) -> Unit error lambda report failures to an
 * IMiddlewareSpace callback. The code and message pass unchanged to callback.onError.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.iotapp.common.IndustryValueCallBack

/**
 * 中间件空间错误处理器。
 *
 * @property callback 原始回调
 */
internal class MiddlewareSpaceErrorHandler(
    private val callback: IndustryValueCallBack<IMiddlewareSpace>
) : (Int, String) -> Unit {
    
    override fun invoke(code: Int, msg: String) {
        callback.onError(code, msg)
    }
}
