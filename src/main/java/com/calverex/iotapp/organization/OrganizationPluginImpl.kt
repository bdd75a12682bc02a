/*
 * Registers the organization component with the component framework and hands out
 * OrganizationServiceImpl as its service. The dependency and init hooks do nothing, so no setup
 * has to run first.
 */
package com.calverex.iotapp.organization

import android.app.Application
import androidx.annotation.Keep
import com.dravalia.iotapp.organization.api.IOrganizationPlugin
import com.dravalia.iotapp.organization.api.IOrganizationService
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService

@ThingComponentsService
@Keep
class OrganizationPluginImpl : AbstractComponentService(), IOrganizationPlugin {
    override fun dependencies() {
    }

    override fun getOrganizationService(): IOrganizationService = OrganizationServiceImpl

    override fun init(application: Application?) {
    }
}
