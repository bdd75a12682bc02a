/*
 * Asks the server for a login ticket tied to this app id and device, stores it under ticket for
 * HomeSdkLoginChain, and moves the chain forward. The device is identified by the result of
 * MD5Util.md5AsBase64For16 on the access token manager's uuid, not by the uuid itself. On failure,
 * the stored AtopConfig is cleared, the code and message are recorded, and the error callback
 * runs.
 */
package com.calverex.iotapp.user.chain

import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.user.api.chain.IChain
import com.calverex.iotapp.user.api.chain.IChainContext
import com.calverex.iotapp.user.bean.SmartHomeTicketBean
import com.calverex.smart.android.common.utils.MD5Util

/**
 * 获取登录Ticket凭证
 */
class TicketChain : IChain {
  override fun proceed(chainContext: IChainContext) {
    // A missing appId is sent as an empty string.
    val appId = chainContext.getParam<String>("appId") ?: ""
    val uuid = AccessTokenManager.instance.getUuid()
    IndustryNetworkManager.createRequest(
      BizRequest("GET", "/v1.0/industry-home/users/login-ticket", null,
        mapOf(
          "app_id" to appId,
          "terminal_id" to MD5Util.md5AsBase64For16(uuid)
        )
      )
    ).requestAsync(SmartHomeTicketBean::class.java, object : ResultListener<SmartHomeTicketBean> {
      override fun onSuccess(bizResult: SmartHomeTicketBean) {
        chainContext.putParam("ticket", bizResult.ticket)
        chainContext.execute()
      }

      override fun onFailure(errorCode: String, errorMsg: String) {
        AuthService.setAtopConfig(null)
        chainContext.putParam("errorCode", errorCode.toIntOrUnknown())
        chainContext.putParam("errorMsg", errorMsg)

        chainContext.proceed()
      }
    })
  }
}
