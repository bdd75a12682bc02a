/*
 * Implements user operations against the backend. Each network method builds a BizRequest and
 * sends it asynchronously through IndustryNetworkManager. It then maps the ResultListener outcome
 * onto the caller's callback, turning string error codes into ints. Login instead runs a fixed
 * sequence of chain steps that share one DefaultChainContext, whose params carry inputs in and
 * results or errors out. Logout clears AuthService state whatever the server answers.
 */
package com.calverex.iotapp.user

import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.error.CommonError
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.user.api.IUserService
import com.calverex.iotapp.user.api.bean.LoginSuccessData
import com.calverex.iotapp.user.api.bean.UserInfoBean
import com.calverex.iotapp.user.api.bean.UserTicketBean
import com.calverex.iotapp.user.chain.AtopConfigChain
import com.calverex.iotapp.user.chain.DefaultChainContext
import com.calverex.iotapp.user.chain.HomeSdkLoginChain
import com.calverex.iotapp.user.chain.ThirdLoginChain
import com.calverex.iotapp.user.chain.TicketChain
import com.calverex.iotapp.user.chain.UserLoginChain

object UserServiceImpl : IUserService {
    private val tag = UserServiceImpl::class.java.simpleName
    override fun fetchUserInfo(saasId: String?, callBack: IndustryValueCallBack<UserInfoBean>) {
        // A null or empty saasId sends no params at all rather than an empty saas_id, so both
        // cases ask for the same default user.
        val queryParams = if (saasId.isNullOrEmpty()) null else mapOf("saas_id" to saasId)
        val req = BizRequest(
            method = "GET",
            path = "/v1.0/iot-03/app/user",
            body = null,
            params = queryParams
        )

        val iReq = IndustryNetworkManager.createRequest(req)
        iReq.requestAsync(UserInfoBean::class.java, object : ResultListener<UserInfoBean>{
            override fun onSuccess(bizResult: UserInfoBean) {
                callBack.onSuccess(bizResult)
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                // toIntOrUnknown lets a non-numeric server code still reach the Int-based
                // callback.
                callBack.onError(errorCode.toIntOrUnknown(), errorMsg)
            }
        })
    }

    override fun logout(callback: IndustryCallBack) {
        val terminalId = AccessTokenManager.getUuid()
        // terminal_id carries the uuid held by AccessTokenManager, not the uid that
        // fetchUserTicket uses.
        val body = mapOf("terminal_id" to terminalId)

        val apiPath = "/v1.0/iot-03/app/users/logout"
        val request = BizRequest(
            method = "POST",
            path = apiPath,
            body = body,
            params = null
        )

        // A failed logout request still clears the local session and reports success
        IndustryNetworkManager.createRequest(request).requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
            override fun onSuccess(bizResult: Boolean) {
                // Reset runs before the callback, so the caller already sees the logged-out state
                // when it is notified.
                AuthService.reset()
                callback.onSuccess()
            }

            override fun onFailure(code: String, msg: String) {
                AuthService.reset()
                callback.onSuccess()
            }
        })
    }

    override fun loginWithParams(
        params: Map<String, String>,
        callback: IndustryValueCallBack<LoginSuccessData>
    ) {
        // Missing keys become empty strings, so each of the four params is always present in ctx
        // for the chain steps.
        val ctx = DefaultChainContext().apply {
            putParam("projectCode", params["projectCode"] ?: "")
            putParam("tenantCode", params["tenantCode"] ?: "")
            putParam("userName", params["userName"] ?: "")
            putParam("pwd", params["pwd"] ?: "")
        }

        // Steps are added in a fixed order, from third-party login through to home SDK login. Both
        // lambdas read their results back from the same ctx rather than from arguments.
        ctx
            .addChain(ThirdLoginChain())
            .addChain(UserLoginChain())
            .addChain(AtopConfigChain())
            .addChain(TicketChain())
            .addChain(HomeSdkLoginChain())
            .proceedWithCallbacks({
                // Values the chain never set fall back to defaults, for example an empty
                // projectCode, thirdConfig false and spaceType 2.
                val value = LoginSuccessData(
                    projectCode = ctx.getParam("projectCode") ?: "",
                    thirdConfig = ctx.getParam("thirdConfig") ?: false,
                    spaceType = ctx.getParam("spaceType") ?: 2
                )
                callback.onSuccess(value)
            }, {
                // When a step left errorCode or errorMsg unset, CommonError.UNKNOWN supplies that
                // piece, so the callback never gets nulls.
                val errorCode = ctx.getParam("errorCode") ?: CommonError.UNKNOWN.code()
                val errorMsg = ctx.getParam("errorMsg") ?: CommonError.UNKNOWN.desc()
                callback.onError(errorCode, errorMsg)
            })
    }

    override fun fetchUserTicket(callBack: IndustryValueCallBack<UserTicketBean>) {
        //从AccessTokenManager获取uid
        val uid = AccessTokenManager.getUid()
        // uid becomes a path segment, so uid "abc" gives /v1.0/iot-03/app/users/abc/tickets.
        val apiPath = "/v1.0/iot-03/app/users/%s/tickets"
        val request =
            BizRequest(method = "POST", path = apiPath.format(uid))
        val iReq = IndustryNetworkManager.createRequest(request)
        iReq.requestAsync(UserTicketBean::class.java, object : ResultListener<UserTicketBean> {
            override fun onSuccess(bizResult: UserTicketBean) {
                callBack.onSuccess(bizResult)
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callBack.onError(errorCode.toIntOrUnknown(), errorMsg)
            }

        })
    }

    override fun getUserInfo(callBack: IndustryValueCallBack<UserInfoBean>) {
        // This is the same request as fetchUserInfo with no saas_id param.
        fetchUserInfo(null, callBack)
    }
}
