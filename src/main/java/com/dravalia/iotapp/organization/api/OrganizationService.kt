/*
 * Static facade forwarding organization calls to the service from an installed
 * IOrganizationPlugin, resolved once on first use and cached.
 */
package com.dravalia.iotapp.organization.api

import com.dravalia.iotapp.organization.api.bean.OrganizationBean
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.user.api.bean.UserBean
import com.calverex.sdk.core.PluginManager

class OrganizationService {

    companion object {

        // Resolved once from the plugin registry; null when no plugin is installed
        private val organizationServiceLazy = lazy {
            // Runs only on first access; the result, null included, stays cached, so a plugin
            // registered later is not seen.
            PluginManager.service(IOrganizationPlugin::class.java)?.getOrganizationService()
        }

        private fun getService() = organizationServiceLazy.value

        @JvmStatic
        fun fetchUser(
            terminalId: String,
            enterpriseCode: String,
            callback: IndustryValueCallBack<UserBean>
        ) {
            // Without a plugin the call is silently skipped and the callback never fires, here and
            // in the two methods below.
            getService()?.fetchUser(terminalId, enterpriseCode, callback)
        }

        @JvmStatic
        fun checkEnterprise(enterpriseCode: String, callback: IndustryValueCallBack<Boolean>) {
            getService()?.checkEnterprise(enterpriseCode, callback)
        }

        @JvmStatic
        fun queryOrganizations(callback: IndustryValueCallBack<List<OrganizationBean>>) {
            getService()?.queryOrganizations(callback)
        }
    }
}
