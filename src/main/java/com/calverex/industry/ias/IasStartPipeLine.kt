package com.calverex.industry.ias

import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.smart.api.start.AbstractPipeLineRunnable

/** App start: the link SDK comes up again on the region host stored by the last project chosen. */
class IasStartPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        initLinkSdk(IndustryNetworkManager.resolveRegionHost())
    }
}
