/*
 * Turns network results for encrypted image key beans into IThingDataCallback calls. Success
 * passes the list through, and failure reports the response's error code and message.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean

class MessageEncryptImageKeyCallback: Business.ResultListener<ArrayList<MessageEncryptImageKeyBean>> {
    /**
     * Must be assigned before either method runs; otherwise accessing it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var callback: IThingDataCallback<List<MessageEncryptImageKeyBean>>
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<MessageEncryptImageKeyBean>?, apiName: String?) {
        // A failure with a null response produces no callback at all.
        bizResponse?.let {
            callback.onError(it.errorCode, it.errorMsg)
        }
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<MessageEncryptImageKeyBean>?, apiName: String?) {
        callback.onSuccess(bizResult)
    }
}
