/* Stand-in for the mini-program runtime's native-view (diff layer) events (the runtime is a host program not in this build): no native view is drawn here. */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData

class DiffLayerBasicEventHandler private constructor() {
    fun handle(data: NativeInvokeMetaData, miniApp: MiniApp) = GZLLog.info("DiffLayer", "native invoke on page ${data.pageId}")

    companion object {
        private val INSTANCE = DiffLayerBasicEventHandler()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
