/*
 * Holds the parts of one HTTP call: method, path, optional body and query params, target hosts,
 * and a callback type. Construction rejects any method that HttpMethod does not support.
 */
package com.calverex.iotapp.network.request

import com.calverex.iotapp.highway.CallbackType
import com.calverex.iotapp.highway.HttpMethod

/**
 * The net request auxiliary object.
 */
class BizRequest @JvmOverloads constructor(method: String, path: String, body: Any? = null, params: Map<String, String>? = null, sessionRequire: Boolean = true) {
    /**
     * Returns this so calls can be chained; BizRequestImpl sets it before list and sync requests.
     */
    fun setCallbackType(callbackType: CallbackType): BizRequest {
        this.callbackType = callbackType
        return this
    }
    val method: String
    val path: String
    val body: Any?
    val params: Map<String, String>?
    var host: String = ""
    var serverHost: String = ""
        private set
    private var active: Boolean = true
    private var callbackType: CallbackType? = null
    private var sessionRequired: Boolean

    init {
        if (HttpMethod.isSupportedMethod(method).not()){
            throw IllegalArgumentException("http method is illegal")
        }
        this.method = method
        this.path = path
        this.body = body
        this.params = params
        this.sessionRequired = sessionRequire
    }
}
