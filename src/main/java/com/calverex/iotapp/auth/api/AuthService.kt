/*
 * Static entry point that forwards session calls to the auth service of whichever plug-in
 * PluginManager returns for IAuthPlugin.
 */
package com.calverex.iotapp.auth.api

import com.calverex.iotapp.auth.api.bean.AtopConfig
import com.calverex.iotapp.auth.api.bean.HighWayConfig
import com.calverex.sdk.core.PluginManager

class AuthService {

    companion object {

        /**
         * Resolved once on first use and cached, null included, so with no plug-in present every
         * method below silently does nothing.
         */
        private val authService by lazy {
            PluginManager.service(IAuthPlugin::class.java)?.authService
        }

        @JvmStatic
        fun reset() {
            authService?.unAuth()
        }

        @JvmStatic
        fun registerListener(listener: IAuthEventListener) {
            authService?.addAuthEventListener(listener)
        }

        @JvmStatic
        fun setAtopConfig(atopConfig: AtopConfig?) {
            authService?.setAtopConfig(atopConfig)
        }

        @JvmStatic
        fun setHighWayConfig(highWayConfig: HighWayConfig?) {
            authService?.applyHighWayConfig(highWayConfig)
        }

        /**
         * Same unAuth call as reset, so either one ends the session.
         */
        @JvmStatic
        fun destroy() {
            authService?.unAuth()
        }

        /** Tells the plug-in that the session is signed in. */
        @JvmStatic fun autoLogin() = authService?.notifyDidAuth()
    }
}
