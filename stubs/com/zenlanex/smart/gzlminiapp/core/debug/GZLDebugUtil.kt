/* Stand-in for the mini-program runtime's debug helper (the runtime is a host program not in this build): launches are logged; no preview build is switched in. */
package com.zenlanex.smart.gzlminiapp.core.debug

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

object GZLDebugUtil {
    @JvmStatic
    fun reportLaunch(id: String?, name: String?, bundle: Bundle?) = GZLLog.info("GZLDebugUtil", "launch $id $name")

    @JvmStatic
    fun isPreChange(entryPage: String?): Boolean? = false
}
