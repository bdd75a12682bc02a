/*
 * Passes a Boolean outcome from a Business request to an optional IThingDataCallback. On failure
 * it forwards the response's error code and message.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback

class SetNonRepeatRemindByTypeCallback: Business.ResultListener<Boolean> {

    internal var callback: IThingDataCallback<Boolean>? = null
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        // This step is skipped when the response is null, so the caller never hears of that
        // failure.
        bizResponse?.let { resp ->
            callback?.onError(resp.errorCode, resp.errorMsg)
        }
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        callback?.onSuccess(bizResult)
    }
}
