/* Stand-in for the mini-program runtime's data prefetch (the runtime is a host program not in this build): the prefetch rules a mini app asks for are kept, none is fetched. */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class GZLPreFetchDataManager private constructor() {
    private val rules = HashMap<String?, Any?>()

    fun preFetch(rule: Any?, miniApp: MiniApp) {
        rules[miniApp.miniAppId] = rule
    }

    companion object {
        private val INSTANCE = GZLPreFetchDataManager()

        fun getInstance() = INSTANCE
    }
}
