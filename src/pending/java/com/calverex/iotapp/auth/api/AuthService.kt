package com.calverex.iotapp.auth.api

import com.calverex.iotapp.auth.api.bean.AtopConfig
import com.calverex.iotapp.auth.api.bean.HighWayConfig
import com.calverex.sdk.core.PluginManager

class AuthService {

    companion object {

        /**
         * Resolved once on first use. If no IAuthPlugin is registered, the null result is cached,
         * so every call below silently does nothing.
         */
        private val authService by lazy {
            PluginManager.service(IAuthPlugin::class.java)?.authService
        }

        @JvmStatic
        fun reset() {
            authService?.reset()
        }

        @JvmStatic
        fun registerListener(listener: IAuthEventListener) {
            authService?.registerListener(listener)
        }

        @JvmStatic
        fun setAtopConfig(atopConfig: AtopConfig?) {
            authService?.setAtopConfig(atopConfig)
        }

        @JvmStatic
        fun setHighWayConfig(highWayConfig: HighWayConfig?) {
            authService?.setHighWayConfig(highWayConfig)
        }

        @JvmStatic
        fun destroy() {
            authService?.destroy()
        }
    }
}
