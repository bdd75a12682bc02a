/*
 * Passes a gateway's device-support request to its SubDeviceBusiness instance and relays the
 * success or error back to the caller's callback unchanged. The model keeps no state beyond that
 * business object.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.content.Context
import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.panel.search.sub.business.SubDeviceBusiness
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class SubDeviceConfigSearchModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), Contract.Model {

    private val business: SubDeviceBusiness = SubDeviceBusiness()

    override fun getDevicePidSupport(gatewayId: String, callback: IThingResultCallback<ArrayList<DeviceSupportBean>>) {
        business.getDevicePidSupport(gatewayId, object : IThingResultCallback<ArrayList<DeviceSupportBean>> {
            // The result, including null, is forwarded as the same list without filtering.
            override fun onSuccess(result: ArrayList<DeviceSupportBean>?) {
                callback.onSuccess(result)
            }

            // The error code and message reach the caller exactly as the business layer gave them.
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun onDestroy() {
    }
}
