/*
 * Forwards an ExecuteLogList result to the optional IResultCallback. Success hands over the list
 * as received, null included. Failure hands over the error code and message from response and
 * ignores errorMsg. A callback assigned after completion sees nothing.
 */
package com.calverex.smart.scene.lib.service.log

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.log.ExecuteLogList

class SceneLogInfoAllListener : Business.ResultListener<ExecuteLogList> {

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
