/*
 * Receives a list of device ID strings and gives the caller a list built by calling
 * DeviceUtil.getDeviceBean once for each ID. Failures forward the error code and message instead.
 */
package com.calverex.smart.scene.lib.service.device

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.sdk.bean.DeviceBean

class ConditionDeviceAllListener : Business.ResultListener<ArrayList<String>> {

    /**
     * 回调
     *
     */
    var callback: IResultCallback<List<DeviceBean>>? = null

    override fun onFailure(bizResponse: BusinessResponse?, result: ArrayList<String>?, apiName: String?) {
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, result: ArrayList<String>?, apiName: String?) {
        // A single read of the var gives a stable local; with no callback, the lookups are skipped
        // entirely.
        val callback = callback ?: return
        // Order and size follow the response: two IDs give two lookups and a two-entry list, and a
        // null result gives null.
        val devList = result?.map {
            DeviceUtil.getDeviceBean(it)
        }
        callback.onSuccess(devList)
    }

}
