/*
 * Turns a launch Intent aimed at the MainActivity alias into a router holding its url extra and
 * optional params bundle, then dispatches that url by its host. fromIntent runs first and yields
 * null when the intent, its component, the alias match or the url is missing. execute sends
 * microApp hosts to the micro-app router service, panel and cameraPanel hosts to the device
 * service with a PanelCallback, and any other host to UrlRouter with the raw url and extras. Both
 * service lookups go through MicroServiceManager, and if the service is absent the call ends with
 * nothing opened and no error shown.
 */
package com.calverex.industry.home.route

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.calverex.industry.device.api.DeviceBusinessService
import com.calverex.industry.microapp.api.AbsMicroAppRouterService
import com.calverex.industry.microapp.api.IMicroAppDataCallback
import com.calverex.industry.microapp.api.bean.MicroAppSdf
import com.calverex.smart.android.common.utils.Base64
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.network.error.api.NetworkErrorHandler
import kotlin.text.Charsets

class MainRouter(
    private val url: String,
    private val extras: Bundle?
) {
    companion object {

        private const val TAG = "MainRouter"

        @JvmStatic
        fun fromIntent(intent: Intent?): MainRouter? {
            if (intent == null) {
                return null
            }

            val componentName = intent.component ?: return null

            if ("com.calverex.industry.home.main.MainActivity.alias" == componentName.className) {
                // Any Throwable while reading the extra is logged and treated as a missing url, so
                // fromIntent returns null.
                val url = try {
                    intent.getStringExtra("url")
                } catch (e: Throwable) {
                    L.e(TAG, "get url error", e)
                    null
                }
                "schemeJump: $url".log()
                if (url.isNullOrEmpty()) {
                    return null
                }

                // A failure here is only logged: the router is still built, with null extras.
                val params = try {
                    intent.getBundleExtra("params")
                } catch (e: Throwable) {
                    L.e(TAG, "get params error", e)
                    null
                }
                return MainRouter(url, params)
            }
            return null
        }
    }

    fun execute(context: Activity) {
        "execute router: $url,  $extras".log()

        if (url.isEmpty()) {
            return
        }

        val originalUri = Uri.parse(url)

        // Uri.host is null for a url with no authority, such as "abc", and that case falls to the
        // else branch.
        when (originalUri.host) {
            "microApp" -> {
                routeToMicroApp(originalUri, context)
                return
            }

            "panel", "cameraPanel" -> {
                routeToPanel(originalUri, context)
                return
            }

            else -> {
                UrlRouter.b(context, url, extras)
                return
            }
        }
    }

    /**
     * 打开小程序
     */
    private fun routeToMicroApp(originalUri: Uri, context: Activity) {
        // Without a universalId nothing is opened and no error is reported.
        val universalId = originalUri.getQueryParameter("universalId")
        if (universalId.isNullOrEmpty()) {
            return
        }
        val params = HashMap<String, Any>()
        params["universalId"] = universalId

        val path = originalUri.getQueryParameter("path")
        if (!path.isNullOrEmpty() && !TextUtils.isEmpty(path)) {
            params["path"] = path
        }

        // The query parameter is Base64 text that decodes to an &-separated list of key=value
        // pairs, for example decoded "a=1&b=2" gives {a=1, b=2}.
        val encodedQuery = originalUri.getQueryParameter("query")
        if (!encodedQuery.isNullOrEmpty() && !TextUtils.isEmpty(encodedQuery)) {
            val query = String(
                Base64.decodeBase64(
                    encodedQuery.toByteArray(Charsets.UTF_8)
                ), Charsets.UTF_8
            )
            val queryMap = HashMap<String, String>()
            val queryArray = query.split("&")
            queryArray.forEach {
                // A piece with no '=' is dropped, "a=" keeps an empty value, "k=v=w" keeps only
                // "v" because only the first two parts are read, and a repeated key keeps its last
                // value.
                val kv = it.split("=")
                if (kv.size >= 2) {
                    queryMap[kv[0]] = kv[1]
                }
            }
            params["query"] = queryMap
        }

        val routerService =
            MicroServiceManager.b().a(AbsMicroAppRouterService::class.java.name) as AbsMicroAppRouterService? ?: return
        routerService.routeMicroApp(this, context, params, object : IMicroAppDataCallback<MicroAppSdf> {
            override fun onSuccess(result: MicroAppSdf) {
                L.i(TAG, "openMicroApp success.")
            }

            // The error is passed with the activity to NetworkErrorHandler, then logged.
            override fun onError(errorCode: String, errorMsg: String) {
                NetworkErrorHandler.b(context, errorCode, errorMsg)
                L.e(TAG, "openMicroApp failed. errorCode: $errorCode, errorMsg: $errorMsg")
            }

        })
    }

    /**
     * 打开面板
     */
    private fun routeToPanel(originalUri: Uri, context: Activity) {
        // devId is required; the full url and the host (panel or cameraPanel) are forwarded along
        // with it.
        val devId = originalUri.getQueryParameter("devId")
        if (devId.isNullOrEmpty()) {
            return
        }
        val deviceBusinessService =
            MicroServiceManager.b().a(DeviceBusinessService::class.java.name) as DeviceBusinessService? ?: return
        deviceBusinessService.queryDeviceDetailByUuid(
            devId,
            context,
            url,
            originalUri.host,
            PanelCallback(context),
        )
    }
}
