/*
 * Stand-ins for the mini-program runtime's native API channel (the runtime is a host program not in this build).
 * No native API module runs here: every call is refused.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback

data class MiniAppContext(val context: Context?, val miniApp: MiniApp)

class ApiChannel(private var miniApp: MiniApp?) {
    fun bind(app: MiniApp) {
        miniApp = app
    }

    fun universalApi(callbackId: String?, module: String?, method: String?, params: String?, miniAppId: String?, callback: IApiResultCallback<String>) =
        callback.onError("$module.$method is not available", "404")

    fun invokeApi(module: String?, method: String?, onSuccess: String?, callbackId: String?) = ""

    fun requestPageData(callback: IGZLResultCallback2<String>) = callback.onFail("")

    fun release() = clear()

    fun clear() {
        miniApp = null
    }
}
