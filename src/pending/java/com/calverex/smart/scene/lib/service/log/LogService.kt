/*
 * Singleton ILogService obtained through instance because the constructor is private; the
 * companion keeps one SceneBusiness that is shared by the whole class.
 */
package com.calverex.smart.scene.lib.service.log

import android.annotation.SuppressLint
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.lib.service.SceneBusiness

@SuppressLint("ThingCheckDestroy")
class LogService private constructor() : ILogService {

    companion object {
        val instance: LogService = LogService()

        private val sceneBusiness: SceneBusiness = SceneBusiness()
    }
}
