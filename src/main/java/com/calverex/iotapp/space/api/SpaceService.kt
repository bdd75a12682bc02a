/*
 * Lazily resolves, once, the plain space service from ISpacePlugin, keeping it as a nullable
 * value.
 */
package com.calverex.iotapp.space.api

import com.calverex.sdk.core.PluginManager

class SpaceService {
    companion object {
        private val spaceServiceLazy = lazy {
            // The ?. makes the cached result null when the plugin lookup returns null.
            PluginManager.service<ISpacePlugin>(ISpacePlugin::class.java)?.spaceService
        }

        private val spaceService: ISpaceService? by spaceServiceLazy
    }
}
