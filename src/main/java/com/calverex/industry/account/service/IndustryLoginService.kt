package com.calverex.industry.account.service

import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.smart.account.api.AbsIndustryLoginService
import com.calverex.smart.android.user.api.IThingUser

/** A session is stored when the token store holds a user and the user SDK keeps that user. */
class IndustryLoginService : AbsIndustryLoginService() {
    override fun isLogin(): Boolean = AccessTokenManager.getUid2().isNotEmpty() && IThingUser.get().isLogin
}
