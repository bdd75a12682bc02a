/*
 * Sends a login request. The password is replaced by its lowercased SHA-256 digest and packed with
 * the user name into a LoginParamBean. That bean is posted to the login endpoint through
 * TYNetworkManager, and the caller's listener receives the result asynchronously.
 */
package com.tuya.iotapp.user.business

import com.tuya.iotapp.common.utils.SHA256Util
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.BizResponse
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.iotapp.user.api.IUser
import com.tuya.iotapp.user.param.LoginParamBean

class UserBusiness : IUser {

    private val USER_LOGIN_API = "/v1.0/iot-03/users/login"

    override fun login(
        userName: String,
        password: String,
        listener: ResultListener<BizResponse>
    ) {
        // 1. 密码做 SHA-256 摘要
        // 2. 网络请求 传递必要的参数 成功/失败
        val api = USER_LOGIN_API

        // The plain password is not sent; only its digest, lowercased, goes into the request body.
        val encrypted = SHA256Util.sha256(password)!!.toLowerCase()

        val httpParams = LoginParamBean(username = userName, password = encrypted)

        TYNetworkManager
            .newRequest(
                TYRequest(
                    "POST",
                    api,
                    httpParams,
                    null,
                    false
                )
            )
            .asyncRequest(listener)
    }
}
