/*
 * Singleton IExtService reached through instance, since the constructor is private; its companion
 * also holds one SceneBusiness shared across the class.
 */
package com.calverex.smart.scene.lib.service.ext

import android.annotation.SuppressLint
import com.calverex.smart.scene.api.service.IExtService
import com.calverex.smart.scene.lib.service.SceneBusiness

@SuppressLint("ThingCheckDestroy")
class ExtService private constructor() : IExtService {

    companion object {
        val instance: ExtService = ExtService()

        private val sceneBusiness: SceneBusiness = SceneBusiness()
    }
}
