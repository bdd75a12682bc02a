/*
 * Adapts the network layer's result listener to the scene API callback for a ConditionItemList
 * response: a failure passes on the response's error code and message, and a success passes on the
 * parsed object as received.
 */
package com.calverex.smart.scene.lib.service.condition

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.condition.ConditionItemList

class ConditionAllListener : Business.ResultListener<ConditionItemList> {

    /**
     * 回调
     *
     */
    var callback: IResultCallback<ConditionItemList>? = null

    override fun onFailure(bizResponse: BusinessResponse?, result: ConditionItemList?, apiName: String?) {
        // If bizResponse is null, the callback still fires, with null for both the error code and
        // the message.
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, result: ConditionItemList?, apiName: String?) {
        callback?.onSuccess(result)
    }

}
