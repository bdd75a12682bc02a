/*
 * Stand-in for the vendor common login module's event service (the registry's AbsLoginEventService): logout runs
 * the logout pipeline, going to login asks the app's login module to open its screen.
 */
package com.calverex.smart.commonbiz.login

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.PipeLineManager
import com.calverex.smart.commonbiz.api.login.AbsCustomLoginModuleService
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService

class LoginEventServiceImpl : AbsLoginEventService() {
    private var registered = false

    override fun onLogout(context: Context) {
        PipeLineManager.start("com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType")
    }

    override fun gotoLogin(context: Context, bundle: Bundle?) {
        MicroContext.findServiceByInterface<AbsCustomLoginModuleService>(AbsCustomLoginModuleService::class.java.name)
            ?.startLogin(context, bundle ?: Bundle())
    }

    override fun register() {
        registered = true
    }
}
