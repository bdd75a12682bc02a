/*
 * Selects the SDK's default mobile API host from a region string and then initialises both SDKs
 * with that host. switchDomain builds the Domain and wraps it in an ApiUrlProvider, then hands off
 * to setSDK. setSDK chooses an IoT key pair by region and passes the same provider to the smart
 * SDK's init.
 */
package com.ty.industry.account.util

import android.app.Application
import android.content.Context
import com.tuya.iotapp.componet.TuyaIoTSDK
import com.tuya.smart.android.base.provider.ApiUrlProvider
import com.tuya.smart.android.user.bean.Domain
import com.tuya.smart.sdk.TuyaSdk

/**
 * Matching uses substring tests in branch order, and the first hit wins. For example,
 * "openapi-ueaz.tuyaus" does not contain "openapi.tuyaus", so it reaches its own branch.
 */
fun switchDomain(context: Context?, region: String) {
    val domain = Domain()
    if (region.contains("openapi.tuyaus")) {
        domain.setMobileApiUrl("https://a1.tuyaus.com/api.json")
    } else if (region.contains("openapi.tuyacn")) {
        domain.setMobileApiUrl("https://a1.tuyacn.com/api.json")
    } else if (region.contains("openapi.tuyaeu")) {
        domain.setMobileApiUrl("https://a1.tuyaeu.com/api.json")
    } else if (region.contains("openapi.tuyain")) {
        domain.setMobileApiUrl("https://a1.tuyain.com/api.json")
    } else if (region.contains("openapi-ueaz.tuyaus")) {
        domain.setMobileApiUrl("https://a1-ueaz.tuyaus.com/api.json")
    } else if (region.contains("openapi-weaz.tuyaeu")) {
        domain.setMobileApiUrl("https://a2-weaz.tuyaeu.com/api.json")
    } else if (region.contains("openapi-cn.wgine")) {
        domain.setMobileApiUrl("https://a1-cn.wgine.com/api.json")
    } else if (region.contains("openapi-us.wgine")) {
        domain.setMobileApiUrl("https://a1-us.wgine.com/api.json")
    } else if (region.contains("openapi-eu.wgine")) {
        domain.setMobileApiUrl("https://a1-eu.wgine.com/api.json")
    } else if (region.contains("openapi-ind.wgine")) {
        domain.setMobileApiUrl("https://a1-ind.wgine.com/api.json")
    } else if (region.contains("openapi-ueaz.wgine")) {
        domain.setMobileApiUrl("https://a1-ueaz.wgine.com/api.json")
    } else {
        // Any region that matches none of the patterns, including an empty string, falls back to
        // the same host as the first branch.
        domain.setMobileApiUrl("https://a1.tuyaus.com/api.json")
    }

    val apiUrlProvider = ApiUrlProvider(context)
    apiUrlProvider.defaultDomain = domain

    // Initialisation runs after the provider is built, because TuyaSdk.init receives it as its
    // final argument.
    setSDK(context, region, apiUrlProvider)
}

/**
 * The context must be non-null, because the `!!` on applicationContext throws otherwise.
 */
fun setSDK(context: Context?, region: String, apiUrlProvider: ApiUrlProvider) {
    // Any region containing "wgine" takes this branch, including those that fell to the default
    // host in switchDomain.
    if (region.contains("wgine")) {// wgine regions use their own IoT app key pair
        TuyaIoTSDK.builder()
            .init(context?.applicationContext!!, "YOUR_WGINE_IOT_APP_KEY", "YOUR_WGINE_IOT_APP_SECRET")
            .debug(false)
            .build()
        TuyaSdk.init(
            context.applicationContext as Application,
            "YOUR_SDK_APP_KEY",
            "YOUR_SDK_APP_SECRET",
            "android",
            "sdk",
            null,
            apiUrlProvider
        )
    } else {
        // Apart from the IoT key pair, this branch initialises both SDKs exactly as the wgine
        // branch does.
        TuyaIoTSDK.builder()
            .init(context?.applicationContext!!, "YOUR_IOT_APP_KEY", "YOUR_IOT_APP_SECRET")
            .debug(false)
            .build()
        TuyaSdk.init(
            context.applicationContext as Application,
            "YOUR_SDK_APP_KEY",
            "YOUR_SDK_APP_SECRET",
            "android",
            "sdk",
            null,
            apiUrlProvider
        )
    }
}
