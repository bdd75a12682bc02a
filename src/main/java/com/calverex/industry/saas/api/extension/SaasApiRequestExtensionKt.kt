/*
 * Adds the stored SaaS ID to a request before handing it to IndustryNetworkManager.createRequest.
 * SaasUtil.getSaasId supplies the ID, and when it is null or 0 the request passes through
 * untouched. POST requests get the ID merged into a copied map body, GET requests get it in a
 * copied query map, and any other method is passed on unchanged.
 */
@file:JvmName("SaasApiRequestExtensionKt")

package com.calverex.industry.saas.api.extension

import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.request.IBizRequest

/**
 * 为 POST/GET 请求自动添加 SaaS ID 参数
 * 只有在已设置 SaaS ID 且不为 0 时才会添加该参数
 */
fun IndustryNetworkManager.Companion.attachSaasId(builder: BizRequest): IBizRequest {
    val id = SaasUtil.getSaasId()
    if (null == id || 0L == id) {
        return IndustryNetworkManager.createRequest(builder)
    }

    return when (builder.method) {
        "POST" -> {
            // A body that is not a Map is dropped, and null keys and values are skipped; for
            // example, body {a=1, b=null} becomes {a=1, saas_id=id}.
            val params: MutableMap<String, Any?> = HashMap()
            (builder.body as? Map<*, *>)?.let { bodyMap ->
                bodyMap.forEach { (key, value) ->
                    if (key != null && value != null) {
                        params[key as String] = value
                    }
                }
            }
            // Set after copying, so it replaces any saas_id already present in the body.
            params["saas_id"] = id
            IndustryNetworkManager.createRequest(
                BizRequest(builder.method, builder.path, params, builder.params)
            )
        }
        "GET" -> {
            val params: MutableMap<String, String> = HashMap()
            builder.params?.let {
                params.putAll(it)
            }
            // Query values are strings, so the Long is converted, and any existing saas_id entry
            // is replaced.
            params["saas_id"] = id.toString()

            IndustryNetworkManager.createRequest(
                BizRequest(builder.method, builder.path, builder.body, params)
            )
        }
        else -> IndustryNetworkManager.createRequest(builder)
    }
}
