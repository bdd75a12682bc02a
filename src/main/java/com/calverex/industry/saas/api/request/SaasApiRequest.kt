/*
 * Fetches the SaaS list for a project and/or tenant with a GET request and hands the typed result
 * to the caller's lambdas. The non-empty codes become query parameters, and requestList parses the
 * response into SaasBean items. An anonymous ResultListener passes the network callbacks on to
 * onSuccess and onError.
 */
package com.calverex.industry.saas.api.request

import com.calverex.industry.saas.api.bean.SaasBean
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener

class SaasApiRequest {

    /**
     * 根据项目Code和租户Code请求Saas列表
     * [projectCode] 项目Code
     * [tenantCode] 租户Code
     * [onError] 请求失败回调
     * [onSuccess] 请求成功回调，返回租户的Saas列表信息
     */
    fun requestSaasListAsync(
        projectCode: String = "",
        tenantCode: String = "",
        onError: (String, String) -> Unit,
        onSuccess: (List<SaasBean>) -> Unit,
    ) {
        val params = HashMap<String, String>()
        // Empty codes, which are the defaults, are left out of the query entirely rather than sent
        // blank.
        if (projectCode.isNotEmpty()) {
            params["project_code"] = projectCode
        }
        if (tenantCode.isNotEmpty()) {
            params["tenant_code"] = tenantCode
        }

        // The request is built directly with createRequest, so no saas_id is added here, unlike
        // requests that go through attachSaasId.
        IndustryNetworkManager.createRequest(
            BizRequest(
                "GET", "/v1.0/iot-03/app/tenant/saas/list", null, params
            )
        ).requestList(
            SaasBean::class.java,
            object : ResultListener<List<SaasBean>> {
                override fun onSuccess(bizResult: List<SaasBean>) {
                    onSuccess.invoke(bizResult)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    onError.invoke(errorCode, errorMsg)
                }

            })
    }

}
