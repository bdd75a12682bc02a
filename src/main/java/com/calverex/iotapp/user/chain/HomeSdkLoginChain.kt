/*
 * Logs in through the user plugin with the ticket held in the chain context. On success it stores
 * an AtopConfig that combines the returned user's uid, sid and ecode with the region code and atop
 * host kept in the context, which AtopConfigChain stores under these keys. Success moves the chain
 * on. An error clears the stored config, records the code and message, and reports through
 * proceed.
 */
package com.calverex.iotapp.user.chain

import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.auth.api.bean.AtopConfig
import com.calverex.iotapp.common.error.CommonError
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.user.api.chain.IChain
import com.calverex.iotapp.user.api.chain.IChainContext
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.interior.api.IThingUserPlugin

class HomeSdkLoginChain : IChain {
  override fun proceed(chainContext: IChainContext) {
    // If the plugin service or its user instance is null, no login starts and no callback runs, so
    // the chain does not advance.
    PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.loginWithTicket(
      chainContext.getParam<String>("ticket") ?: "",
      object : ILoginCallback {
        override fun onSuccess(user: User) {
          val atopHost =
            chainContext.getParam<String>("atopHost") ?: ""
          val regionCode =
            chainContext.getParam<String>("regionCode") ?: ""
          AuthService.setAtopConfig(
            AtopConfig(
              uid = user.uid,
              sid = user.sid,
              ecode = user.ecode,
              regionCode = regionCode,
              atopHost = atopHost
            )
          )
          chainContext.execute()
        }

        override fun onError(code: String?, error: String?) {
          AuthService.setAtopConfig(null)
          chainContext.putParam("errorCode", code.toIntOrUnknown())
          chainContext.putParam("errorMsg", error ?: CommonError.UNKNOWN.desc())
          chainContext.proceed()
        }
      }
    )
  }
}
