/*
 * Component service that exposes the user service. Its dependencies and init hooks are empty, so
 * it needs no setup before use.
 */
package com.calverex.iotapp.user

import android.app.Application

import androidx.annotation.Keep

import com.calverex.iotapp.user.api.IUserPlugin
import com.calverex.iotapp.user.api.IUserService
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService

@Keep
@ThingComponentsService
class UserPluginImpl : AbstractComponentService(), IUserPlugin {

    override fun dependencies() {

    }

    override fun init(application: Application?) {

    }

    override fun getUserService(): IUserService {
        // Each call returns the one shared singleton.
        return UserServiceImpl
    }
}
