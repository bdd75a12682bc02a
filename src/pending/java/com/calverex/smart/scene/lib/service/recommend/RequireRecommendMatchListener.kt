/*
 * Relays a Boolean answer to the optional callback. onSuccess requires a non-null result and sends
 * it on through notifySuccess, which can also be called directly with a Boolean. Failure forwards
 * the response's code and message.
 */
package com.calverex.smart.scene.lib.service.recommend

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback

class RequireRecommendMatchListener : Business.ResultListener<Boolean> {


    var callback: IResultCallback<Boolean>? = null

    override fun onSuccess(response: BusinessResponse?, result: Boolean?, errorMsg: String?) {
        // A null result throws NullPointerException here, so the callback is never reached in that
        // case.
        notifySuccess(response, result!!, errorMsg)
    }

    fun notifySuccess(response: BusinessResponse?, result: Boolean, errorMsg: String?) {
        callback?.onSuccess(result)
    }

    override fun onFailure(response: BusinessResponse?, result: Boolean?, errorMsg: String?) {
        callback?.onError(response?.errorCode, response?.errorMsg)
    }

}
