package com.calverex.industry.account.service

import android.app.Activity
import android.os.Bundle
import com.calverex.industry.base.util.checkPrivacyAndOpen
import com.calverex.smart.account.api.AbsIndustryLoginService
import com.calverex.smart.account.api.AbsIndustrySplashService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.login.AbsCustomLoginModuleService

/**
 * With a stored session the app goes on to the main page (after the data-analysis consent check); without one
 * the login module opens its login screen.
 */
class IndustrySplashService : AbsIndustrySplashService() {
    override fun next(activity: Activity) {
        val login = MicroContext.findServiceByInterface<AbsIndustryLoginService>(AbsIndustryLoginService::class.java.name)
        if (login?.isLogin() == true) {
            checkPrivacyAndOpen(activity) {
                UrlRouter.execute(UrlBuilder(activity, "ty_industry_main_activity"))
            }
        } else {
            MicroContext.findServiceByInterface<AbsCustomLoginModuleService>(AbsCustomLoginModuleService::class.java.name)
                ?.startLogin(activity, Bundle())
        }
    }
}
