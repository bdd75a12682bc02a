/*
 * Talks to the enterprise endpoints on behalf of IOrganizationService. Each public method builds a
 * BizRequest, sends it through IndustryNetworkManager, and forwards the result or the error to the
 * caller's IndustryValueCallBack. Error codes arrive as strings and are converted with
 * toIntOrUnknown before being passed on. fetchUser also stores the returned tokens through
 * AuthService and then lists projects before reporting success, so later requests can use the new
 * credentials.
 */
package com.calverex.iotapp.organization

import com.dravalia.iotapp.organization.api.IOrganizationService
import com.dravalia.iotapp.organization.api.bean.OrganizationBean
import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.auth.api.bean.HighWayConfig
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.space.api.IProject
import com.calverex.iotapp.space.api.ProjectService
import com.calverex.iotapp.user.api.bean.UserBean

object OrganizationServiceImpl : IOrganizationService {

    private const val enterprisesPath = "/v1.0/cloud/sdf/app/enterprises"
    private const val switcherPath = "/v1.0/cloud/sdf/app/enterprises/switcher"
    private const val defaultPath = "/v1.0/cloud/sdf/app/enterprises/default"

    /**
     * Reports the id of the first project in the list, or an empty string when the list is empty.
     * The error path forwards the listing error unchanged.
     */
    private fun getCurProjectId(onSuccess: ((id: String) -> Unit), onError: ((code: Int, message: String) -> Unit)) {
        ProjectService.listProjects(object : IndustryValueCallBack<List<IProject>> {
            override fun onSuccess(value: List<IProject>) {
                if (value.isNotEmpty()) onSuccess(value[0].projectId) else onSuccess.invoke("")
            }

            override fun onError(code: Int, msg: String) {
                onError(code, msg)
            }
        })
    }

    override fun queryOrganizations(callback: IndustryValueCallBack<List<OrganizationBean>>) {
        IndustryNetworkManager.createRequest(
            BizRequest("GET", enterprisesPath, null, null)
        ).requestList(OrganizationBean::class.java, object : ResultListener<List<OrganizationBean>> {
            override fun onSuccess(bizResult: List<OrganizationBean>) {
                callback.onSuccess(bizResult)
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode.toIntOrUnknown(), errorMsg)
            }
        })
    }

    override fun fetchUser(
        terminalId: String,
        enterpriseCode: String,
        callback: IndustryValueCallBack<UserBean>
    ) {
        IndustryNetworkManager.createRequest(
            BizRequest("POST", switcherPath, mapOf("terminal_id" to terminalId, "enterprise_code" to enterpriseCode))
        ).requestAsync(UserBean::class.java, object : ResultListener<UserBean> {
            override fun onSuccess(bizResult: UserBean) {
                // Saves the switched user's access token, refresh token, expiry and uid before the
                // callback runs, so code reacting to success sees the new credentials.
                AuthService.setHighWayConfig(HighWayConfig(bizResult.accessToken, bizResult.refreshToken, bizResult.expireTime, bizResult.uid))
                // reports success even when the project lookup fails
                getCurProjectId({
                    callback.onSuccess(bizResult)
                }) { _, _ ->
                    callback.onSuccess(bizResult)
                }
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode.toIntOrUnknown(), errorMsg)
            }
        })
    }

    override fun checkEnterprise(
        enterpriseCode: String,
        callback: IndustryValueCallBack<Boolean>
    ) {
        IndustryNetworkManager.createRequest(
            BizRequest("POST", defaultPath, mapOf("enterprise_code" to enterpriseCode))
        ).requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
            override fun onSuccess(bizResult: Boolean) {
                callback.onSuccess(bizResult)

            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callback.onError(errorCode.toIntOrUnknown(), errorMsg)
            }
        })
    }
}
