/*
 * Setup helpers that both return at once on an empty argument. applyAtopUrl replaces the network
 * layer's API URL provider with one whose default domain carries the given mobile API URL.
 * initLinkSdk builds the IndustryLinkSDK for a region with client credentials.
 */
package com.calverex.industry.ias

import com.calverex.industry.base.util.IndustryUtil
import com.calverex.iotapp.IndustryLinkSDK
import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.mqtt.plugin.MQTTBusinessPlugin
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.provider.ApiUrlProvider
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool
import com.calverex.smart.android.user.bean.Domain
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent

fun applyAtopUrl(atopUrl: String) {
    if (atopUrl.isEmpty()) {
        return
    }
    val domain = Domain()
    domain.setMobileApiUrl(atopUrl)
    val apiUrlProvider = ApiUrlProvider(MicroContext.b())
    apiUrlProvider.setDefaultDomain(domain)
    ThingSmartNetWork.mApiUrlProvider = apiUrlProvider
}

fun initLinkSdk(region: String) {
    if (region.isEmpty()) {
        return
    }

    val clientId: String
    val clientSecret: String

    // Credentials come from ThirdPartyTool when IndustryUtil.isEnabled, with missing values
    // becoming empty strings; otherwise they come from SignalUtil.
    if (IndustryUtil.isEnabled) {
        clientId = ThirdPartyTool.getString("industry_client_id") ?: ""
        clientSecret = ThirdPartyTool.getString("industry_client_secret") ?: ""
    } else {
        clientId = SignalUtil.getClientId()
        clientSecret = SignalUtil.getClientSecret()
    }

    // SDK build, MQTT plugin setup and auto-login run only when this LauncherApplicationAgent
    // check passes; otherwise the call does nothing.
    if (LauncherApplicationAgent.i().n()) {
        IndustryLinkSDK.Builder(MicroContext.b())
            .setClientCredentials(clientId, clientSecret)
            .setDebug(ThingSmartSdk.isDebug())
            .setHost(region)
            .setNeedInitCore(false)
            .build()

        // The plugin is set up after the SDK is built, and auto-login follows only when a stored
        // access token is non-empty.
        MQTTBusinessPlugin.initializePlugin()

        // 如果登录了
        if (AccessTokenManager.getAccessToken().isNotEmpty()) {
            AuthService.autoLogin()
        }
    }
}
