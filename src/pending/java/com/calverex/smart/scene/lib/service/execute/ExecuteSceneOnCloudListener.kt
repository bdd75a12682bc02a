/*
 * Logs the outcome of a cloud request for sceneId and relays it to the optional IResultCallback;
 * only success or failure is passed on, never the Boolean result.
 */
package com.calverex.smart.scene.lib.service.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IResultCallback

class ExecuteSceneOnCloudListener : Business.ResultListener<Boolean> {

    var sceneId: String? = null
    var callback: IResultCallback? = null

    override fun onSuccess(response: BusinessResponse?, result: Boolean?, errorMsg: String?) {
        L.i("cloudScene publish", "$sceneId success")
        callback?.onSuccess()
    }

    override fun onFailure(response: BusinessResponse?, result: Boolean?, errorMsg: String?) {
        L.e("cloudScene publish", "$sceneId code:${response?.errorCode} error:${response?.errorMsg}")
        // Code and message are read from response rather than errorMsg, so a null response passes
        // nulls for both.
        callback?.onError(response?.errorCode, response?.errorMsg)
    }

}
