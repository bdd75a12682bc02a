/* Stand-in for the mini-program runtime's framework preloader (the runtime is a host program not in this build): the framework ships with nothing to preload. */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLFrameworkPreloadManager private constructor() {
    fun prepare(miniApp: MiniApp, callback: IGZLResultCallback2<*>?) {}

    fun preCreate() {}

    companion object {
        private val INSTANCE = GZLFrameworkPreloadManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
