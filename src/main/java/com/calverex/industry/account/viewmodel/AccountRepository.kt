/*
 * Submits a new password as a POST with a single new_password field, running the blocking request
 * on the IO dispatcher so callers can suspend on it from the main thread.
 */
package com.calverex.industry.account.viewmodel

import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.BizResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 账号相关的网络数据仓库
 */
class AccountRepository {

    /**
     * 提交新密码
     */
    suspend fun submitPwd(pwd: String): BizResponse {
        return withContext(Dispatchers.IO) {
            // The result is requested as a Boolean, which AccountViewModel later casts directly.
            IndustryNetworkManager.createRequest(
                BizRequest(
                    "POST",
                    "/v1.0/iot-03/app/users/modify",
                    mapOf("new_password" to pwd),
                    null
                )
            ).requestSync(Boolean::class.java)
        }

    }

}
