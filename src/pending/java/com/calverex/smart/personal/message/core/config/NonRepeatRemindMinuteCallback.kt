/*
 * Bridges a Business result listener for an AlarmRemindBean to an optional IThingDataCallback. It
 * forwards the bean on success and the error code and message on failure.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.AlarmRemindBean

class NonRepeatRemindMinuteCallback: Business.ResultListener<AlarmRemindBean> {

    internal var callback: IThingDataCallback<AlarmRemindBean>? = null
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: AlarmRemindBean?, apiName: String?) {
        // A failure with a null response, or with no callback set, reports nothing.
        bizResponse?.let { resp ->
            callback?.onError(resp.errorCode, resp.errorMsg)
        }
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: AlarmRemindBean?, apiName: String?) {
        callback?.onSuccess(bizResult)
    }
}
