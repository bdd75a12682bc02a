/*
 * Turns a response listing device and group IDs into an ActionDeviceGroup. On success each ID is
 * resolved through DeviceUtil, and the two resolved lists plus the response's exts are wrapped for
 * the callback; failures forward the error code and message.
 */
package com.calverex.smart.scene.lib.service.device

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.device.ActionDeviceGroup
import com.calverex.smart.scene.model.device.ActionDeviceGroupId

class ActionDeviceAllListener : Business.ResultListener<ActionDeviceGroupId> {

    /**
     * 回调
     *
     */
    var callback: IResultCallback<ActionDeviceGroup>? = null

    override fun onFailure(bizResponse: BusinessResponse?, result: ActionDeviceGroupId?, apiName: String?) {
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, result: ActionDeviceGroupId?, apiName: String?) {
        // Reading the var once gives a stable non-null local, and returning here skips all ID
        // lookups when nobody is listening.
        val callback = callback ?: return
        // One entry per device ID, in response order; a null result or null deviceIds gives null,
        // not an empty list.
        val deviceList = result?.deviceIds?.map {
            DeviceUtil.getDeviceBean(it)
        }
        val groupList = result?.groupIds?.map {
            DeviceUtil.getGroupBean2(it)
        }
        // Even a null result yields an ActionDeviceGroup, with all three parts null.
        callback.onSuccess(ActionDeviceGroup(deviceList, groupList, result?.exts))
    }

}
