/*
 * Opens the logoff screen in its tip mode, but only when given an Activity. A null or non-Activity
 * context makes startLogoff do nothing. The class is declared open and can be subclassed.
 */
package com.calverex.industry.account.service

import android.app.Activity
import android.content.Context
import com.calverex.industry.account.activity.LogoffActivity
import com.calverex.industry.account.bean.LogoffAccountEnum
import com.calverex.smart.api.loginapi.LoginService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
open class ThingSmartLoginServiceImpl : LoginService() {

    override fun startLogoff(context: Context?) {
        if (context != null && context is Activity) {
            LogoffActivity.start(context, LogoffAccountEnum.LOGOFF_TIP)
        }
    }
}
