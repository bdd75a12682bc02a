/*
 * Relays the Boolean outcome of a recommendation request to the optional callback. The result may
 * be null and is passed on as is; failure reports the response's error code and message.
 */
package com.calverex.smart.scene.lib.service.recommend

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback

class HandleRecommendListener : Business.ResultListener<Boolean> {


    var callback: IResultCallback<Boolean>? = null

    override fun onSuccess(response: BusinessResponse?, result: Boolean?, errorMsg: String?) {
        callback?.onSuccess(result)
    }

    override fun onFailure(response: BusinessResponse?, result: Boolean?, errorMsg: String?) {
        callback?.onError(response?.errorCode, response?.errorMsg)
    }

}
