/*
 * Relays a list of ConditionItemDetail to the caller's callback unchanged on success, or the error
 * code and message on failure; nothing is sent if no callback is set.
 */
package com.calverex.smart.scene.lib.service.device

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.condition.ConditionItemDetail

class ConditionDeviceDpAllListener : Business.ResultListener<ArrayList<ConditionItemDetail>> {

    /**
     * 回调
     *
     */
    var callback: IResultCallback<List<ConditionItemDetail>>? = null

    override fun onFailure(bizResponse: BusinessResponse?, result: ArrayList<ConditionItemDetail>?, apiName: String?) {
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, result: ArrayList<ConditionItemDetail>?, apiName: String?) {
        // The ArrayList is passed on as a List, and null stays null.
        callback?.onSuccess(result)
    }

}
