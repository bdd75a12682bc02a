/*
 * Turns an asset-list result into a list of middleware spaces. On success, each IAsset is wrapped
 * in MiddlewareSpaceImpl and the new list goes to onSpacesLoaded. On error, the code and message
 * pass unchanged to onFailure.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.iotapp.asset.api.IAsset
import com.calverex.iotapp.common.IndustryValueCallBack

/**
 * 资产列表回调适配器，将资产列表转换为中间件空间列表。
 */
class LoadAssetsAssetCallback(
    private val onFailure: ((Int, String) -> Unit)?,
    private val onSpacesLoaded: ((List<IMiddlewareSpace>) -> Unit)?
) : IndustryValueCallBack<List<IAsset>> {

    override fun onSuccess(value: List<IAsset>) {
        val middleSpaceList = ArrayList<IMiddlewareSpace>()
        value.forEach { space ->
            middleSpaceList.add(MiddlewareSpaceImpl(space))
        }
        // A null onSpacesLoaded drops the result silently. An empty input still delivers an empty
        // list rather than an error.
        onSpacesLoaded?.invoke(middleSpaceList)
    }

    override fun onError(code: Int, msg: String) {
        onFailure?.invoke(code, msg)
    }
}
