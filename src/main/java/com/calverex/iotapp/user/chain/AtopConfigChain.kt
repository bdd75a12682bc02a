/*
 * One step of the login chain that fetches the app configuration and points the shared API URL
 * provider at the returned atop host. It also records the region, host and space type in the chain
 * context for later steps. When the context's userSwitch flag is true, the chain moves on to its
 * next step. Otherwise this step saves an AtopConfig built from the uid, sid and ecode already in
 * the context, stores the MQTT settings and ends the chain through finish. A failed request clears
 * the stored AtopConfig and reports through the context's error path.
 */
package com.calverex.iotapp.user.chain

import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.auth.api.bean.AtopConfig
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.user.api.bean.AtopHostBean
import com.calverex.iotapp.user.api.chain.IChain
import com.calverex.iotapp.user.api.chain.IChainContext
import com.calverex.smart.android.base.provider.ApiUrlProvider
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.user.bean.Domain
import com.calverex.smart.api.MicroContext

class AtopConfigChain : IChain {
  override fun proceed(chainContext: IChainContext) {
    IndustryNetworkManager.createRequest(
      BizRequest("GET", "/v1.0/cloud/sdf/app/config", null)
    ).requestAsync(AtopHostBean::class.java, object : ResultListener<AtopHostBean> {
      override fun onSuccess(bizResult: AtopHostBean) {
        // The domain is switched before the parameters are stored, so it is already set when the
        // chain continues or finishes.
        setMobileApiDomain(bizResult.atopUrl)

        chainContext.putParam("regionCode", bizResult.region)
        chainContext.putParam("atopHost", bizResult.atopUrl)
        chainContext.putParam("spaceType", bizResult.spaceType)

        KvManager.put(
          "industry_if_multi_org_project",
          bizResult.ifMultiOrgProject
        )
        // userSwitch为true时继续执行后续链，否则直接保存配置并完成
        val userSwitch = chainContext.getParam<Boolean>("userSwitch")
        if (userSwitch == true) {
          chainContext.execute()
        } else {
          // A missing uid, sid or ecode becomes an empty string and does not stop the save.
          val atopConfig = AtopConfig(
            chainContext.getParam<String>("uid") ?: "",
            chainContext.getParam<String>("sid") ?: "",
            chainContext.getParam<String>("ecode") ?: "",
            bizResult.region,
            bizResult.atopUrl
          )
          AuthService.setAtopConfig(atopConfig)
          PreferencesUtil.set("industry_mobile_mqtts_url", bizResult.mobileMqttsUrl)
          PreferencesUtil.set("industry_mqtts_port", bizResult.mqttsPort)
          chainContext.finish()
        }
      }

      override fun onFailure(errorCode: String, errorMsg: String) {
        // The string code is turned into an Int by toIntOrUnknown before it goes into the context.
        chainContext.putParam("errorCode", errorCode.toIntOrUnknown())
        chainContext.putParam("errorMsg", errorMsg)
        AuthService.setAtopConfig(null)

        chainContext.proceed()
      }
    })
  }

  /**
   * 设置APP的域名
   */
  private fun setMobileApiDomain(atopHost: String?) {
    // A null or empty host leaves the current provider as it is.
    if (atopHost.isNullOrEmpty()) {
      return
    }

    val domain = Domain()
    domain.setMobileApiUrl(atopHost)
    val apiUrlProvider = ApiUrlProvider(MicroContext.getAppContext())
    apiUrlProvider.setDefaultDomain(domain)
    // This replaces the provider held in a static field on ThingSmartNetWork, so later readers of
    // that field see the new domain, not just this chain.
    ThingSmartNetWork.mApiUrlProvider = apiUrlProvider
  }
}
