/*
 * Handles the "user_permissions_change" module event by fetching the app permission list and
 * storing it through UserPermissionsUtil, optionally broadcasting a change. This module does no
 * routing.
 */
package com.calverex.industry.permissions

import android.content.Context
import android.os.Bundle
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.permissions.api.UserPermissionsUtil
import com.calverex.industry.permissions.api.bean.UserPermissionCard
import com.calverex.industry.permissions.api.event.EventOfUserPermissions
import com.calverex.industry.permissions.bean.UserPermissionsBean
import com.calverex.industry.saas.api.extension.attachSaasId
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.api.module.ModuleApp

class UserPermissionsModule : ModuleApp() {

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        // Both eventName and bundle must be non-null; the listener captures the bundle and reads
        // it only after the response arrives.
        eventName ?: return
        bundle ?: return
        when (eventName) {
            "user_permissions_change" -> IndustryNetworkManager.attachSaasId(
                BizRequest("GET", "/v1.0/iot-03/app/permissions", null, null)
            ).requestList(UserPermissionsBean::class.java, object : ResultListener<List<UserPermissionsBean>> {

                override fun onSuccess(bizResult: List<UserPermissionsBean>) {
                    // An empty response returns before updatePermissions, so the permissions
                    // already stored stay as they were.
                    bizResult.takeIf { it.isNotEmpty() } ?: return
                    val list = bizResult.map {
                        UserPermissionCard(it.code, it.value)
                    }
                    list.takeIf { it.isNotEmpty() } ?: return
                    UserPermissionsUtil.updatePermissions(list)
                    // Only callers that put sendEvent=true in the bundle, such as
                    // MqttDispatchManager, trigger the live-bus notification; a missing key reads
                    // as false.
                    if (bundle.getBoolean("sendEvent")) {
                        ThingLiveBus.of(EventOfUserPermissions::class.java).onPermissionsChange()
                            .send(true)
                    }
                }

                // Failures are ignored: there is no retry and no event, and stored permissions
                // stay unchanged.
                override fun onFailure(errorCode: String, errorMsg: String) {
                }
            })
        }
    }

    override fun route(
        context: Context?,
        target: String?,
        bundle: Bundle?,
        requestCode: Int
    ) { }
}
