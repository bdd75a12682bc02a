/*
 * Does the same conversion as the asset version, but for an ISpace list. Each space is wrapped in
 * MiddlewareSpaceImpl in input order, and the list goes to onSpacesLoaded. Errors pass unchanged
 * to onFailure.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.ISpace

/**
 * 空间列表回调适配器，将空间列表转换为中间件空间列表。
 */
class LoadAssetsFallbackCallback(
    private val onFailure: ((Int, String) -> Unit)?,
    private val onSpacesLoaded: ((List<IMiddlewareSpace>) -> Unit)?
) : IndustryValueCallBack<List<ISpace>> {

    override fun onSuccess(value: List<ISpace>) {
        val middleSpaceList = ArrayList<IMiddlewareSpace>()
        value.forEach { space ->
            middleSpaceList.add(MiddlewareSpaceImpl(space))
        }
        // A null onSpacesLoaded discards the list. An empty input still reports an empty list.
        onSpacesLoaded?.invoke(middleSpaceList)
    }

    override fun onError(code: Int, msg: String) {
        onFailure?.invoke(code, msg)
    }
}
