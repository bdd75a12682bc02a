/* Stand-ins for the mini-program runtime's statistics (the runtime is a host program not in this build): each event goes to the log. */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

object GZLMiniAppTrackUtils {
    @JvmStatic
    fun trackCheck(miniAppId: String?, usedLocal: Boolean) = GZLLog.info("track", "check $miniAppId local=$usedLocal")

    @JvmStatic
    fun trackAppShow(miniApp: MiniApp) = GZLLog.info("track", "show ${miniApp.miniAppId}")

    @JvmStatic
    fun trackAppHide(miniApp: MiniApp) = GZLLog.info("track", "hide ${miniApp.miniAppId}")
}

object StartStepTrack {
    fun reportSteps(miniApp: MiniApp) = GZLLog.info("track", "started ${miniApp.miniAppId}")
}
