/* Stand-in for the mini-program runtime's performance window (the runtime is a host program not in this build): the last report is kept and logged, no window is drawn. */
package com.zenlanex.smart.gzlminiapp.performance

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

object PerformanceWindowManager {
    var lastReport: String? = null
        private set

    @JvmStatic
    fun init(context: Context) {}

    @JvmStatic
    fun showPerformanceInfo(context: Context, info: String, args: Map<String?, Any?>) {
        lastReport = info
        GZLLog.d("Performance", info)
    }
}
