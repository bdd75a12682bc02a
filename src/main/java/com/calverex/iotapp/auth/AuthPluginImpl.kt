/*
 * Registers the authentication component with the plugin framework and returns the single
 * AuthServiceImpl object as its auth service; init and dependencies do nothing.
 */
package com.calverex.iotapp.auth

import android.app.Application
import androidx.annotation.Keep
import com.calverex.iotapp.auth.api.IAuthPlugin
import com.calverex.iotapp.auth.api.IAuthService
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService

/**
 * 认证模块
 */
@Keep
@ThingComponentsService
class AuthPluginImpl : AbstractComponentService(), IAuthPlugin {

    override fun init(application: Application?) {
    }

    override fun dependencies() {
    }

    override fun getAuthService(): IAuthService {
        return AuthServiceImpl
    }
}
