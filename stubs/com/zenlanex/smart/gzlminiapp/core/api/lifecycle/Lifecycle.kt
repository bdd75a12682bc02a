/* Stand-ins for the mini-program runtime's app status listeners (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity

interface OnApplicationStatusChangedListener {
    fun onAppForeground(activity: Activity)

    fun onAppBackground(activity: Activity)
}

class GZLLifecycleManager private constructor() {
    private val listeners = LinkedHashSet<OnApplicationStatusChangedListener>()

    fun addListener(l: OnApplicationStatusChangedListener) = listeners.add(l)

    fun removeListener(l: OnApplicationStatusChangedListener) = listeners.remove(l)

    companion object {
        private val INSTANCE = GZLLifecycleManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
