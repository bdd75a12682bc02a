/*
 * Requests the third-party login configuration for the project, tenant and user name taken from
 * the chain context. It stores thirdConfig and publicKey back into the context before moving on.
 * DefaultChainContext.finish later reads thirdConfig as the user's isThirdLogin flag. On failure,
 * the error code and message are recorded and the error path runs.
 */
package com.calverex.iotapp.user.chain

import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.user.api.chain.IChain
import com.calverex.iotapp.user.api.chain.IChainContext
import com.calverex.iotapp.user.bean.ThirdConfigBean

//获取第三方登录的配置
class ThirdLoginChain : IChain {
  override fun proceed(chainContext: IChainContext) {
    // Absent values are sent as empty strings and do not stop the request.
    val projectCode = chainContext.getParam<String>(
      "projectCode"
    ) ?: ""
    val tenantCode = chainContext.getParam<String>(
      "tenantCode"
    ) ?: ""
    val username = chainContext.getParam<String>(
      "userName"
    ) ?: ""

    IndustryNetworkManager.createRequest(
      BizRequest(
        "GET",
        "/v1.0/iot-03/app/project/config",
        null,
        mapOf(
          "project_code" to projectCode,
          "tenant_code" to tenantCode,
          "username" to username
        ),
        false
      )
    ).requestAsync(
      ThirdConfigBean::class.java,
      object : ResultListener<ThirdConfigBean> {
        override fun onSuccess(bizResult: ThirdConfigBean) {
          chainContext.putParam("thirdConfig", bizResult.thirdConfig)
          chainContext.putParam("publicKey", bizResult.publicKey)
          chainContext.execute()
        }

        override fun onFailure(errorCode: String, errorMsg: String) {
          // Unlike TicketChain, this failure leaves the stored AtopConfig as it is.
          chainContext.putParam("errorCode", errorCode.toIntOrUnknown())
          chainContext.putParam("errorMsg", errorMsg)

          chainContext.proceed()
        }
      }
    )
  }
}
