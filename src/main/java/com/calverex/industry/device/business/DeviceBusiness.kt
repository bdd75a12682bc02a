/*
 * Sends two session-bound gateway requests keyed by gwId. Each builds ApiParams with an API name
 * and version "1.0", adds gwId as post data and hands the listener to an inherited async helper.
 */
package com.calverex.industry.device.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class DeviceBusiness : Business() {

    /**
     * 根据 gwId 获取网关状态
     * @param gwId 网关的 gwId
     * */
    fun getGatewayStatus(gwId: String, listener: ResultListener<Map<String, Any>>) {
        // The status response reaches the listener as a map of string keys to untyped values.
        val apiParams: ThingApiParams = ApiParams("thing.m.transfer.gw.status", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("gwId", gwId)
        asyncHashMap(apiParams, Any::class.java, listener)
    }

    /**
     * 启用网关
     * @param gwId 网关的 gwId
     * @param listener 回调
     * */
    fun enableGateway(
        gwId: String,
        listener: ResultListener<Boolean>
    ) {
        val apiParams: ThingApiParams = ApiParams("thing.m.transfer.gw.enable", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("gwId", gwId)
        // The enable response reaches the listener as a single Boolean.
        asyncRequestBoolean(apiParams, listener)
    }
}
