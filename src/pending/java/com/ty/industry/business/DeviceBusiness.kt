/*
 * Wraps two session-bound gateway transfer API calls on the Business base class. Each call posts
 * the gateway id and passes the listener to an async helper, which yields a Boolean or a map.
 */
package com.ty.industry.business

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

class DeviceBusiness : Business() {

    fun queryGatewayEnable(gwId: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams("tuya.m.transfer.gw.enable", "1.0").apply {
            setSessionRequire(true)
            putPostData("gwId", gwId)
        }
        asyncRequestBoolean(apiParams, listener)
    }

    fun getMigrationDeviceState(
        gwId: String,
        listener: ResultListener<Map<String, Any>>
    ) {
        val apiParams = ApiParams("tuya.m.transfer.gw.status", "1.0").apply {
            setSessionRequire(true)
            putPostData("gwId", gwId)
        }
        // Map values are typed as Object, so callers cast each entry themselves.
        asyncHashMap(apiParams, Object::class.java, listener)
    }
}
