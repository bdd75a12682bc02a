/*
 * Forwards a group's list of ActionDeviceDataPointList to an IResultCallback. Success delivers the
 * list unchanged; failure delivers the error code and message from the response.
 */
package com.calverex.smart.scene.lib.service.device

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList

class ActionGroupDeviceDpAllListener : Business.ResultListener<ArrayList<ActionDeviceDataPointList>> {

    /**
     * 回调
     *
     */
    var callback: IResultCallback<List<ActionDeviceDataPointList>>? = null

    override fun onFailure(
        bizResponse: BusinessResponse?,
        result: ArrayList<ActionDeviceDataPointList>?,
        apiName: String?
    ) {
        // Both error values become null when bizResponse is null, and the call is skipped when
        // callback is null.
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        result: ArrayList<ActionDeviceDataPointList>?,
        apiName: String?
    ) {
        // A null result is forwarded as null rather than replaced with an empty list.
        callback?.onSuccess(result)
    }
}
