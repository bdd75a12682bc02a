/*
 * Forwards an error code and message to onFailure, and does nothing when onFailure is null.
 */
package com.calverex.industry.middleware.space.repo

/**
 * 加载资产的错误处理器。
 *
 * @property onFailure 失败回调
 */
internal class LoadAssetsErrorHandler(
    private val onFailure: ((Int, String) -> Unit)?
) : (Int, String) -> Unit {
    
    override fun invoke(code: Int, msg: String) {
        onFailure?.invoke(code, msg)
    }
}
