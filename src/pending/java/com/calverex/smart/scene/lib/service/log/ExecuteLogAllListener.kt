/*
 * Relays an ExecuteLogList result to the optional IResultCallback. On success the list goes
 * through unchanged, and null stays null. On failure the error code and message are read from
 * response, not from errorMsg. With no callback set, both outcomes are discarded.
 */
package com.calverex.smart.scene.lib.service.log

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.log.ExecuteLogList

class ExecuteLogAllListener : Business.ResultListener<ExecuteLogList> {

    var callback: IResultCallback<ExecuteLogList>? = null

    override fun onFailure(
        response: BusinessResponse?,
        result: ExecuteLogList?,
        errorMsg: String?
    ) {
        callback?.onError(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(response: BusinessResponse?, result: ExecuteLogList?, errorMsg: String?) {
        callback?.onSuccess(result)
    }
}
