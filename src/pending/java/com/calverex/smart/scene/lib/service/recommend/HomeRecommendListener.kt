package com.calverex.smart.scene.lib.service.recommend

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.RecommendScene

/**
 * Passes a list of RecommendScene to the optional IResultCallback. The ArrayList from the network
 * layer reaches the callback as the same object typed as List. Failures report the code and
 * message carried by response, or nulls when it is absent.
 */
class HomeRecommendListener : Business.ResultListener<ArrayList<RecommendScene>> {

    var callback: IResultCallback<List<RecommendScene>>? = null

    override fun onFailure(
        response: BusinessResponse?,
        result: ArrayList<RecommendScene>?,
        errorMsg: String?
    ) {
        callback?.onError(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(response: BusinessResponse?, result: ArrayList<RecommendScene>?, errorMsg: String?) {
        callback?.onSuccess(result)
    }
}
