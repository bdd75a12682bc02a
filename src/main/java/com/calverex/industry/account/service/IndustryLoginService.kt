package com.calverex.industry.account.service

import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.smart.account.api.AbsIndustryLoginService

/** A session is stored when the token store holds a signed-in user and its access token. */
class IndustryLoginService : AbsIndustryLoginService() {
    override fun isLogin(): Boolean = AccessTokenManager.getUid().isNotEmpty() && AccessTokenManager.getAccessToken().isNotEmpty()
}
