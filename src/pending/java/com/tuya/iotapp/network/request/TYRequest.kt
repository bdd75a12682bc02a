/*
 * Describes one API call: method, path, optional body and a string map of params, plus whether a
 * session is needed; the host URL is read from TYNetworkManager at construction.
 */
package com.tuya.iotapp.network.request

import com.tuya.iotapp.common.utils.L
import com.tuya.iotapp.network.api.TYNetworkManager

class TYRequest : IRequest {

    val method: String
    val path: String
    val body : Any?
    val params: Map<String, String>?

    var serverHostUrl: String = TYNetworkManager.serviceHostUrl

    constructor(method: String, path: String, body: Any?, params: Map<String, String>?) {
        this.method = method
        this.path = path
        this.body = body
        this.params = params
    }

    /**
     * Delegates first, so the initializer's default of true is in place before it is overwritten.
     */
    constructor(method: String, path: String, body: Any?, params: Map<String, String>?, sessionRequire: Boolean) : this(method, path, body, params) {
        this.sessionRequire = sessionRequire
        L.d("TYRequest","  second constructor $sessionRequire ")
    }

    var sessionRequire = true //是否需要session，默认需要
    override fun getRequestURL(): String {
        return this.serverHostUrl
    }

    fun isSessionRequire(): Boolean {
        return sessionRequire
    }
}
