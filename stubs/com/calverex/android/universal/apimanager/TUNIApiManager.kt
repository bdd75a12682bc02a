/* Stand-in for the uni-plugin runtime's API manager: which mini-app contexts may take native API calls now. */
package com.calverex.android.universal.apimanager

import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext

object TUNIApiManager {
    private val active = HashSet<MiniAppContext>()

    @JvmStatic
    fun activate(context: MiniAppContext?) {
        if (context != null) synchronized(active) { active.add(context) }
    }

    @JvmStatic
    fun deactivate(context: MiniAppContext?) {
        if (context != null) synchronized(active) { active.remove(context) }
    }
}
