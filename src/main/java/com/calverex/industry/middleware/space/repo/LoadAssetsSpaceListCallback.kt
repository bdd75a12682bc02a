/*
 * Converts a child-space list into middleware spaces. Each ISpace becomes a MiddlewareSpaceImpl in
 * the same order, and the whole list is passed to onSpacesLoaded. An error code and message go
 * unchanged to onFailure. LoadAssetsProjectInvoker supplies one of these to each child-space
 * request, and either lambda may be null, which drops that outcome.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.ISpace

/**
 * 空间列表回调适配器，将底层空间列表数据转换为中间件数据。
 *
 * @property onFailure 加载失败回调
 * @property onSpacesLoaded 加载成功回调
 */
class LoadAssetsSpaceListCallback(
    private val onFailure: ((Int, String) -> Unit)?,
    private val onSpacesLoaded: ((List<IMiddlewareSpace>) -> Unit)?
) : IndustryValueCallBack<List<ISpace>> {
    
    override fun onSuccess(value: List<ISpace>) {
        val middleSpaceList = ArrayList<IMiddlewareSpace>()
        for (space in value) {
            middleSpaceList.add(MiddlewareSpaceImpl(space))
        }
        onSpacesLoaded?.invoke(middleSpaceList)
    }
    
    override fun onError(code: Int, msg: String) {
        onFailure?.invoke(code, msg)
    }
}
