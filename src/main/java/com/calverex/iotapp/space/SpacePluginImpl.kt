package com.calverex.iotapp.space

import android.app.Application
import androidx.annotation.Keep
import com.calverex.iotapp.space.api.ISpacePlugin
import com.calverex.iotapp.space.api.ISpaceService
import com.calverex.iotapp.space.api.v2.ISpaceServiceWithProject
import com.calverex.iotapp.space.v2.SpaceServiceWithProjectImpl
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService

@ThingComponentsService
@Keep
class SpacePluginImpl : AbstractComponentService(), ISpacePlugin {

    override fun dependencies() = Unit

    override fun init(application: Application) = Unit

    /**
     * Neither service is created here: both are the SpaceServiceWithProjectImpl object itself, which also
     * serves the calls without a project id.
     */
    override val spaceService: ISpaceService get() = SpaceServiceWithProjectImpl

    override val spaceServiceWithProject: ISpaceServiceWithProject get() = SpaceServiceWithProjectImpl

}
