/*
 * Passes a list of ExecuteLogDetail from the network layer to the optional IResultCallback. The
 * listener receives an ArrayList, and the callback gets that same object typed as List, so no copy
 * is made. Failure reports the response's code and message, or nulls when response is null.
 */
package com.calverex.smart.scene.lib.service.log

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.log.ExecuteLogDetail

class ExecuteLogDetailListener : Business.ResultListener<ArrayList<ExecuteLogDetail>> {

    var callback: IResultCallback<List<ExecuteLogDetail>>? = null

    override fun onFailure(
        response: BusinessResponse?,
        result: ArrayList<ExecuteLogDetail>?,
        errorMsg: String?
    ) {
        callback?.onError(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(
        response: BusinessResponse?,
        result: ArrayList<ExecuteLogDetail>?,
        errorMsg: String?
    ) {
        callback?.onSuccess(result)
    }
}
