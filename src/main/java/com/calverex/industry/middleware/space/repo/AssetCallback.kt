/*
 * Adapts an asset lookup to space-level callbacks: a returned IAsset is wrapped in
 * MiddlewareSpaceImpl before reaching the success callback.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.iotapp.asset.api.IAsset
import com.calverex.iotapp.common.IndustryValueCallBack

internal class AssetCallback(
    private val errorCallback: ((String) -> Unit)?,
    private val successCallback: ((IMiddlewareSpace) -> Unit)?): IndustryValueCallBack<IAsset> {

    override fun onSuccess(value: IAsset) {
        successCallback?.invoke(MiddlewareSpaceImpl(value))
    }

    /**
     * Only the message reaches the error callback and the numeric code is dropped; a null callback
     * makes either outcome a no-op.
     */
    override fun onError(code: Int, msg: String) {
        errorCallback?.invoke(msg)
    }
}
