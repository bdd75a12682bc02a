/*
 * Adapts a single-asset callback for a caller that expects one middleware space. A successful
 * IAsset is wrapped in MiddlewareSpaceImpl before it reaches callback, and errors are forwarded
 * with their code and message unchanged.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.iotapp.asset.api.IAsset
import com.calverex.iotapp.common.IndustryValueCallBack

/**
 * 资产回调适配器。
 *
 * @property callback 原始回调
 */
class MiddlewareSpaceAssetCallback(private val callback: IndustryValueCallBack<IMiddlewareSpace>) : IndustryValueCallBack<IAsset> {
    
    override fun onSuccess(value: IAsset) {
        callback.onSuccess(MiddlewareSpaceImpl(value))
    }
    
    override fun onError(code: Int, msg: String) {
        callback.onError(code, msg)
    }
}
