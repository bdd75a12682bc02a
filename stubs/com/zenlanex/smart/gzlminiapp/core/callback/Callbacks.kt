/* Stand-ins for the mini-program runtime's launch and API callbacks (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.callback

fun interface MiniAppLaunchListener {
    fun onLaunch(mode: Int)
}

interface IApiResultCallback<T> {
    fun onError(errorMsg: String?, errorCode: String?)

    fun onSuccess(result: T, key: String?)
}
