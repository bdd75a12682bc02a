/*
 * Sends a page-UI request through the shared network manager and passes the parsed
 * MicroAppPageBean, or an error message, to optional callbacks. Separately, it stores a host
 * string in preferences. Both callbacks may be omitted, in which case results are dropped.
 */
package com.ty.industry.microapp.repository

import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.ty.industry.microapp.data.MicroAppPageBean

private const val OEM_SAAS_HOST = "oem_saas_host"
private const val METHOD_GET = "GET"

class MicroAppRepository {
    /**
     * 请求页面UI
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    fun requestPageUI(
        method: String,
        url: String,
        onSuccess: ((MicroAppPageBean) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // Any method other than exactly "GET" is sent as POST, so "get" or "PUT" both become POST.
        // Neither a body nor query parameters are passed.
        TYNetworkManager.newRequest(
            TYRequest(
                if (method == METHOD_GET) "GET" else "POST",
                url,
                null,
                null
            )
        ).asyncRequest(MicroAppPageBean::class.java, object : ResultListener<MicroAppPageBean> {
            // Null results and messageless failures are reported through onError.
            override fun onSuccess(bizResult: MicroAppPageBean?) {
                bizResult?.also {
                    onSuccess?.invoke(it)
                } ?: onError?.invoke("Empty response")
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                // When both values are null, the callback receives an empty string.
                onError?.invoke(errorMsg ?: errorCode ?: "")
            }
        })
    }

    /**
     * Each call overwrites the previously stored host.
     */
    fun cacheOemSaasHost(host: String) {
        // Stored under a fixed key, shared by all accounts.
        PreferencesUtil.set(OEM_SAAS_HOST, host)
    }
}
