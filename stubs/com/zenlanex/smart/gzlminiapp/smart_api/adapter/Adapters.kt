/* Stand-ins for the mini-program runtime's network answer wrappers (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

class BusinessResponseWrapper(val success: Boolean, val errorCode: String?, val errorMsg: String?)

class BusinessResultWrapper<T>(val bizResponse: BusinessResponseWrapper, val bizResult: T?)

interface OnResponseListener<T> {
    fun onSuccess(bizResponse: BusinessResponseWrapper?, result: T?, extra: String?)

    fun onFailure(bizResponse: BusinessResponseWrapper?, result: T?, extra: String?)
}
