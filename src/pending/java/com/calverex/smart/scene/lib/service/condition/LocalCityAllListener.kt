/*
 * Forwards a list-of-cities response to a callback typed on List; ArrayList is a List, so the same
 * list object reaches the caller without any conversion.
 */
package com.calverex.smart.scene.lib.service.condition

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.condition.LocationCity

class LocalCityAllListener : Business.ResultListener<ArrayList<LocationCity>> {

    /**
     * 回调
     *
     */
    var callback: IResultCallback<List<LocationCity>>? = null

    override fun onFailure(bizResponse: BusinessResponse?, result: ArrayList<LocationCity>?, apiName: String?) {
        // Error code and message are read from bizResponse and are both null if it is null.
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, result: ArrayList<LocationCity>?, apiName: String?) {
        // A null result reaches the callback as null, not as an empty list.
        callback?.onSuccess(result)
    }
}
