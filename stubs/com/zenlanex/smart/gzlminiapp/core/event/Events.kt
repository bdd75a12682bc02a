/* Stand-ins for the mini-program runtime's bus events (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/** Which mini-app page an event is for. */
class MiniAppPageEventModel(val miniAppId: String?, val extraId: String?, val pageId: String? = null, val pagePath: String? = null)

interface UpdateMiniAppInfoEvent {
    fun channel(): ThingLiveData<MiniAppInfo>
}

interface MiniAppExternalRestartEvent {
    fun onEvent(): ThingLiveData<MiniAppPageEventModel>
}

interface TabMiniAppRelaunchEvent {
    fun onEvent(): ThingLiveData<MiniAppPageEventModel>
}

interface TabMiniAppRedirectToEvent {
    fun onEvent(): ThingLiveData<MiniAppPageEventModel>
}
