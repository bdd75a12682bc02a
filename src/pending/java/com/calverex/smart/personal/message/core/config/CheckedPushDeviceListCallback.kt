/*
 * Adapts a listener typed on ArrayList to one typed on List, passing each success or failure
 * unchanged to an optional delegate. When delegate is null, results are dropped without any error.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

class CheckedPushDeviceListCallback: Business.ResultListener<ArrayList<LinePushDeviceBean>> {

    /**
     * Assign this before the request completes, because results already delivered are not replayed
     * to a delegate set later.
     */
    var delegate: Business.ResultListener<List<LinePushDeviceBean>>? = null

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceBean>?, apiName: String?) {
        delegate?.onFailure(bizResponse, bizResult, apiName)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceBean>?, apiName: String?) {
        delegate?.onSuccess(bizResponse, bizResult, apiName)
    }
}
