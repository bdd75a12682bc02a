/*
 * Adapts a network result listener for raw third-party entries to the tiny-business result
 * callback. On failure it forwards the response's error code and message. On success it converts
 * the entries through the manager first, then filters them by the given device's attributes,
 * before handing the list on.
 */
package com.calverex.device.tiny.business.manager

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean

class ThirdControlListCallback(
    var callback: ITinyBusinessResultCallback<List<ThirdControlBean>>,
    var manager: ThirdControlManager,
    var devId: String
) :
    Business.ResultListener<ArrayList<ThirdPartyInfoBean>> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ThirdPartyInfoBean>?,
        apiName: String?
    ) {
        // Both values are null when no response object was supplied.
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ThirdPartyInfoBean>?,
        apiName: String?
    ) {
        callback.onSuccess(manager.filterByDeviceAttributes(
            devId,
                manager.convertToControlBeans(bizResult)))
    }

}
