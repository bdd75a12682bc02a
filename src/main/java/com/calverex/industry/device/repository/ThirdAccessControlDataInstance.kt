/*
 * Supplies two access-control data lookups by sending GET requests through IndustryNetworkManager
 * and forwarding each parsed result or failure to the given AbsDataCallBack. Each method builds a
 * one-entry query map, with a null id sent as an empty string, then starts an async request and
 * returns null at once. The result arrives only through the callback, and it is dropped when the
 * callback is null.
 */
package com.calverex.industry.device.repository

import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceConfigResultBean
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceTokenBeanNew
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataCallBack
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataInstance

class ThirdAccessControlDataInstance : AbsDataInstance() {
    /**
     * Of the inputs, only productId goes into the request, as the product_id query parameter.
     */
    override fun getVisibleEntranceConfigTokenNew(
        projectId: String?,
        productId: String?,
        namespace: String?,
        callBack: AbsDataCallBack<VisibleEntranceTokenBeanNew>?
    ): Any? {
        val param = HashMap<String, String>()
        param["product_id"] = productId.orEmpty()

        // The response body is parsed into VisibleEntranceTokenBeanNew before onSuccess runs.
        IndustryNetworkManager.createRequest(BizRequest("GET", "/v1.0/open/cnstr/edge/install-info", null, param))
            .requestAsync(VisibleEntranceTokenBeanNew::class.java, object:
                ResultListener<VisibleEntranceTokenBeanNew> {
                override fun onSuccess(bizResult: VisibleEntranceTokenBeanNew) {
                    callBack?.onSuccess(bizResult)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    // The error code and message pass through unchanged as strings.
                    callBack?.onError(errorCode, errorMsg)
                }
            })

        // The return value carries no request handle, because the response has not arrived yet.
        return null
    }

    /**
     * Of the inputs, only uuid goes into the request, as the uuid query parameter.
     */
    override fun getVisibleEntranceDevsByTokenNew(
        uuid: String?,
        taskId: String?,
        callBack: AbsDataCallBack<VisibleEntranceConfigResultBean>?
    ): Any? {
        val param = HashMap<String, String>()
        param["uuid"] = uuid.orEmpty()

        // The response is parsed into VisibleEntranceConfigResultBean and passed to the callback
        // the same way as the install-info request.
        IndustryNetworkManager.createRequest(BizRequest("GET", "/v1.0/open/cnstr/edge/device", null, param))
            .requestAsync(VisibleEntranceConfigResultBean::class.java, object:
                ResultListener<VisibleEntranceConfigResultBean> {
                override fun onSuccess(bizResult: VisibleEntranceConfigResultBean) {
                    callBack?.onSuccess(bizResult)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callBack?.onError(errorCode, errorMsg)
                }
            })

        // Callers must wait for the callback, since null comes back before the request finishes.
        return null
    }
}
