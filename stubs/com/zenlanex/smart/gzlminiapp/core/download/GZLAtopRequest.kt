/* Stand-in for the mini-program runtime's cloud requests (the runtime is a host program not in this build): the language data call, through the vendor network stand-in. */
package com.zenlanex.smart.gzlminiapp.core.download

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.http.CloudTransport
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class GZLAtopRequest {
    private fun params(appId: String?, scene: String?, langKey: String?, version: String?, microAppId: String?) =
        ApiParams("thing.m.miniapp.lang.get", "1.0").apply {
            putPostData("appId", appId)
            putPostData("scene", scene)
            putPostData("lang", langKey)
            putPostData("version", version)
            putPostData("microAppId", microAppId)
        }

    fun requestLangDataSync(appId: String?, scene: String?, langKey: String?, version: String?, microAppId: String?): BusinessResultWrapper<String> {
        val r = CloudTransport.send(params(appId, scene, langKey, version, microAppId))
        return BusinessResultWrapper(BusinessResponseWrapper(r.isSuccess, r.errorCode, r.errorMsg), r.result)
    }

    fun requestLangData(appId: String?, scene: String?, langKey: String?, version: String?, microAppId: String?, listener: OnResponseListener<String>) {
        CloudTransport.WORKERS.execute {
            val w = requestLangDataSync(appId, scene, langKey, version, microAppId)
            CloudTransport.onMain {
                if (w.bizResponse.success) listener.onSuccess(w.bizResponse, w.bizResult, null)
                else listener.onFailure(w.bizResponse, w.bizResult, null)
            }
        }
    }
}
