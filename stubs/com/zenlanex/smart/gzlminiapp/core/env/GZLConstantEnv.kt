/* Stand-in for the mini-program runtime's environment constants (the runtime is a host program not in this build): the app context it runs in. */
package com.zenlanex.smart.gzlminiapp.core.env

import android.content.Context

class GZLConstantEnv private constructor() {
    var context: Context? = null
        private set

    fun init(c: Context) {
        context = c.applicationContext
    }

    companion object {
        private val INSTANCE = GZLConstantEnv()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
