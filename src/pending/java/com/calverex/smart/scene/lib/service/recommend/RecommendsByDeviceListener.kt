/*
 * Hands a RecommendScene list from a request to the optional IResultCallback. The ArrayList is
 * passed as the same object, typed as List, and null stays null. Failure forwards the code and
 * message from response; when response is null, both are null.
 */
package com.calverex.smart.scene.lib.service.recommend

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.RecommendScene

class RecommendsByDeviceListener : Business.ResultListener<ArrayList<RecommendScene>> {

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
