/*
 * Bridges a network response carrying one LocationCity to an IResultCallback: a failure passes on
 * the error code and message, and a success passes on the city as received. If no callback is set,
 * the response is dropped.
 */
package com.calverex.smart.scene.lib.service.condition

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.condition.LocationCity

class LocalByCityIdListener : Business.ResultListener<LocationCity> {

    /**
     * 回调
     *
     */
    var callback: IResultCallback<LocationCity>? = null

    override fun onFailure(bizResponse: BusinessResponse?, result: LocationCity?, apiName: String?) {
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, result: LocationCity?, apiName: String?) {
        // A null result is passed on as null, so the callback has to handle a missing city.
        callback?.onSuccess(result)
    }

}
