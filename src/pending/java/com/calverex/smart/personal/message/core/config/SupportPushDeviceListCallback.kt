/*
 * Passes LinePushDeviceBean list results from an ArrayList-typed listener to a List-typed
 * delegate, keeping the response, list and API name as they are.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

class SupportPushDeviceListCallback: Business.ResultListener<ArrayList<LinePushDeviceBean>> {
    /**
     * This is optional; with no delegate, both outcomes are discarded without error.
     */
    var delegate: Business.ResultListener<List<LinePushDeviceBean>>? = null

    /**
     * On failure, any partial result list is forwarded as well.
     */
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceBean>?, apiName: String?) {
        delegate?.onFailure(bizResponse, bizResult, apiName)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceBean>?, apiName: String?) {
        delegate?.onSuccess(bizResponse, bizResult, apiName)
    }

}
