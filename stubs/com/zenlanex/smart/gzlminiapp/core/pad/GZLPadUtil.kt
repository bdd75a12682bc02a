/* Stand-in for the mini-program runtime's tablet check (the runtime is a host program not in this build): 600 dp and wider is a tablet. */
package com.zenlanex.smart.gzlminiapp.core.pad

import com.calverex.smart.api.MicroContext

object GZLPadUtil {
    @JvmStatic
    fun isPad(): Boolean = MicroContext.getApplication().resources.configuration.smallestScreenWidthDp >= 600
}
