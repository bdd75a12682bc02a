/*
 * Declares a MicroService contract that subclasses implement to supply customization details and
 * to validate a password string.
 */
package com.calverex.smart.account.api

import com.calverex.smart.api.service.MicroService

abstract class AbsIndustryCustomApiService  : MicroService(){
    abstract fun getPlatformName(): String
    abstract fun isCustomEnabled(): Boolean
    abstract fun getActivityClass(): Class<*>

    abstract fun checkPassword(pwd: String): Boolean
}
