/*
 * Declares the recommendation entry points. One opens a recommended scene for a context, with an
 * optional launcher for an activity result. The other loads recommendations for a device id and
 * reports to an optional listener.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene

abstract class SceneRecommendService : MicroService() {

    abstract fun openRecommendScene(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        recommendSceneData: DeviceRecommendScene.RecommendSceneData,
        rtId: String,
        source: String?
    )

    abstract fun loadRecommendData(activity: Activity, devId: String, iLoadDataListener: ILoadDataListener?)
}
