/*
 * The panel-search bundle's module, which ModuleConfigClazzCache names and the build lacks: its routes open the
 * bundle's gateway sub-device search page and its help list, with the extras those pages read.
 * `presentGatewayCategroy` (the gateway's category page, not in the tree) and the user event open nothing.
 */
package com.calverex.smart.activator.panel.search

import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity
import com.calverex.smart.api.module.ModuleApp

class ThingPanelSearchApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        val gatewayId = bundle?.getString("gateway_id")
        when (target) {
            "device_only_search_config_gw_sub", "config_lightning_search_config" -> SubDeviceConfigSearchActivity.start(
                context, gatewayId, bundle?.getBoolean("reScan", true) ?: true, bundle?.getLong("timeout", 120) ?: 120
            )
            "device_gw_sub_device_help_list" -> SubDeviceConfigHelpListActivity.start(context, gatewayId)
        }
    }
}
