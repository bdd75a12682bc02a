package com.calverex.smart.scene.lib.service.recommend

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.RecommendScene

/**
 * Forwards the ArrayList of RecommendScene produced by a request to the optional callback, typed
 * as List and not copied. Null results pass through unchanged. On failure only the response's
 * error code and message are used; errorMsg is ignored.
 */
class RecommendAllListener : Business.ResultListener<ArrayList<RecommendScene>> {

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
