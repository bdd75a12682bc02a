/*
 * Registers the project feature with the component framework. It needs no dependencies and no
 * setup at init, and projectService always returns the single IProjectServiceImpl object.
 */
package com.calverex.iotapp.space

import android.app.Application
import androidx.annotation.Keep
import com.calverex.iotapp.space.api.IProjectPlugin
import com.calverex.iotapp.space.api.IProjectService
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService

@ThingComponentsService
@Keep
class ProjectPluginImpl : AbstractComponentService(), IProjectPlugin {

    override fun dependencies() = Unit

    override fun init(application: Application?) = Unit

    override val projectService: IProjectService = IProjectServiceImpl
}
