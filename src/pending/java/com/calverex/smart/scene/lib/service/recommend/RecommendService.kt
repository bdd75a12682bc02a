/*
 * Singleton IRecommendService reached only through instance, since the constructor is private; its
 * companion holds a single SceneBusiness shared by the whole class.
 */
package com.calverex.smart.scene.lib.service.recommend

import android.annotation.SuppressLint
import com.calverex.smart.scene.api.service.IRecommendService
import com.calverex.smart.scene.lib.service.SceneBusiness

@SuppressLint("ThingCheckDestroy")
class RecommendService private constructor() : IRecommendService {

    companion object {
        val instance: RecommendService = RecommendService()

        private val sceneBusiness: SceneBusiness = SceneBusiness()
    }
}
