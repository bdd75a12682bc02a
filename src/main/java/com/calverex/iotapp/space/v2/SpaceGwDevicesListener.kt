/*
 * Adapts a network result listener for space gateway devices to a value callback, wrapping each
 * IndustrySpaceGWDevice in AssetGWDeviceImpl and passing failures on with the error code parsed as
 * an Int.
 */
package com.calverex.iotapp.space.v2

import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.asset.AssetGWDeviceImpl
import com.calverex.iotapp.asset.api.IAssetGWDevice
import com.calverex.iotapp.space.bean.IndustrySpaceGWDevice

class SpaceGwDevicesListener : ResultListener<List<IndustrySpaceGWDevice>> {
    /**
     * Must be assigned before either result method runs, or reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: IndustryValueCallBack<List<IAssetGWDevice>>

    override fun onSuccess(bizResult: List<IndustrySpaceGWDevice>) {
        callback.onSuccess(bizResult.map {
            AssetGWDeviceImpl(it)
        })
    }

    override fun onFailure(errorCode: String, errorMsg: String) {
        callback.onError(errorCode.toInt(), errorMsg)
    }
}
