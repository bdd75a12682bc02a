/* Stand-ins for the mini-program runtime's result callbacks (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.api.callback

fun interface IGZLResultCallback<T> {
    fun onResult(result: T)
}

interface IGZLResultCallback2<T> {
    fun onSuccess(result: T)

    fun onFail(result: T)
}
