/*
 * Ends the signed-in session and returns to the login screen.
 */
package com.ty.industry.account.util

import android.content.Context
import android.content.Intent
import com.tuya.iotapp.network.interceptor.token.AccessTokenManager
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.wrapper.api.TuyaWrapper
import com.ty.industry.account.activity.LoginActivity

/**
 * Teardown runs in sequence: SDK logout, token clearing, the guide service's cache, the device
 * plugin, and the stored user. Only then does the login screen start. toastMsg is forwarded to
 * LoginActivity and defaults to an empty string.
 */
fun Context.logout(toastMsg: String = "") {
    // sdk logout
    TuyaWrapper.onLogout(this)

    // cleanup resources
    AccessTokenManager.clearInfo()

    // The service lookup may return null, so the cache is cleared only when the service exists.
    val guideService = MicroServiceManager.getInstance().findServiceByInterface<TyGuideDeviceService>(
        TyGuideDeviceService::class.java.name
    )
    guideService?.cleanMemoryCache()

    PluginManager.service(ITuyaDevicePlugin::class.java)?.onDestroy()

    TuyaHomeSdk.getUserInstance().removeUser()

    // goto LoginActivity
    Intent(this, LoginActivity::class.java).apply {
        putExtra("toast_msg_key", toastMsg)
        // NEW_TASK lets a non-activity context start the screen. Combined with CLEAR_TASK, it also
        // discards the existing back stack, so Back cannot return to signed-in screens.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }.also {
        startActivity(it)
    }
}
