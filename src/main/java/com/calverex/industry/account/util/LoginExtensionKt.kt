/*
 * Context extensions that wipe web cookies and web storage and perform logout. Logout clears the
 * saved ids, tokens and tickets, closes all activities and removes the user. It then hands control
 * to the login event service, which is passed an optional toast message.
 */
@file:JvmName("LoginExtensionKt")

package com.calverex.industry.account.util

import android.content.Context
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebStorage
import com.calverex.industry.microapp.api.MicroAppTicketUtil
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.industry.sdf.util.JwtUtil
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.utils.ActivityStackUtil

fun Context.clearWebCookies() {
    // Creating the CookieSyncManager instance comes before using CookieManager, as older platform
    // versions require.
    CookieSyncManager.createInstance(this)
    CookieManager.getInstance().removeAllCookie()
    CookieManager.getInstance().removeSessionCookie()
    // flush writes the cookie removals to persistent storage right away.
    CookieManager.getInstance().flush()
}

/** The caches kept outside the app's folders: the web pages' cookies and storage. */
fun Context.clearExtraCache() {
    clearWebCookies()
    WebStorage.getInstance().deleteAllData()
}

fun Context.logoutWithToast(toastMsg: String = "") {
    SaasUtil.clearSaasId()
    this.clearWebCookies()
    JwtUtil.instance.clearToken()
    MicroAppTicketUtil.clearTicket()
    ActivityStackUtil.finishAllActivities()
    PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.removeUser()
    val service = MicroContext.findServiceByName(AbsLoginEventService::class.java.name) as? AbsLoginEventService
    if (service != null) {
        service.onLogout(this)
        val bundle = Bundle().apply {
            // The message travels under "toast_msg_key", and the empty default still sets the key.
            putString("toast_msg_key", toastMsg) // 使用字符串键存储消息
        }
        service.gotoLogin(this, bundle)
    } else {
        // Without the service, all the clearing above has still run and only a log line is
        // written.
        L.logInLocal("LoginHelper", "No login event service found")
    }
}
