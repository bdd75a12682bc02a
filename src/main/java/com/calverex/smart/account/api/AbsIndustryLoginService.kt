package com.calverex.smart.account.api

import com.calverex.smart.api.service.MicroService

/** The industry login slot: whether a signed-in session is stored. */
abstract class AbsIndustryLoginService : MicroService() {
    abstract fun isLogin(): Boolean
}
