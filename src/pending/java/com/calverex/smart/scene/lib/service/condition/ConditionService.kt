/*
 * Singleton implementation of IConditionService; its one SceneBusiness instance is built when the
 * object is first accessed and is then shared by every caller.
 */
package com.calverex.smart.scene.lib.service.condition

import android.annotation.SuppressLint
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.lib.service.SceneBusiness

@SuppressLint("ThingCheckDestroy")
object ConditionService : IConditionService {

    /**
     * 联网请求业务类
     *
     */
    private val business: SceneBusiness = SceneBusiness()

}
