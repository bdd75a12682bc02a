/* Stand-in for the mini-program runtime's marketing booth (the runtime is a host program not in this build): no booth is configured, none is shown. */
package com.zenlanex.smart.gzlminiapp.core.booth

import android.app.Activity
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

object GZLBoothManager {
    @JvmStatic
    fun showBooth(activity: Activity?, container: ViewGroup?, miniApp: MiniApp?) {}
}
