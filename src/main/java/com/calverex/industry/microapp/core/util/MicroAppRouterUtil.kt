/*
 * Opens a micro-app item by choosing a route from its engine type, then handing the link to
 * UrlRouter with the caller's activity or, when that is null, the application context. H5 items
 * and mini apps each use a fixed page name. Any other engine first tries a language-specific URL,
 * then the table of native links, and finally passes the raw link on. The nativeRoutes table is
 * filled once when the object is first used and is only read afterwards; host and saasId are
 * settings held on the shared object.
 */
package com.calverex.industry.microapp.core.util

import android.app.Activity
import android.os.Bundle
import com.calverex.industry.microapp.core.bean.enum_.AppEngineEnum
import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.router.UrlRouter

object MicroAppRouterUtil {
    /**
     * Keys are matched exactly against an item's link, and a link missing from the table is routed
     * unchanged.
     */
    private val nativeRoutes = mutableMapOf<String, String>()
    var host: String = ""
        get() {
            // An empty backing field means no host was set, so the value stored under
            // oem_saas_host is returned instead; any non-empty host assigned here takes
            // precedence.
            return if (field.isNotEmpty()) {
                field
            } else {
                PreferencesUtil.getString("oem_saas_host")
            }
        }
    var saasId: String = ""

    fun openItem(item: BaseItem, activity: Activity?) {
        val link = item.link
        // Nothing is opened for an empty link or for an item marked not clickable.
        if (link.isEmpty() || !item.clickable) {
            return
        }
        val ctx = ThingUtil.getSystemApp().applicationContext
        when (item.appEngine) {
            AppEngineEnum.H5.type -> {
                val name = item.i18nNew
                val urlBuilder = if (activity != null) {
                    UrlRouter.g(activity, "micro_app_web").c("Uri", link)
                } else {
                    UrlRouter.g(ctx, "micro_app_web").c("Uri", link)
                }
                // Title and loading_icon are only added when they have a non-empty value.
                if (!name.isNullOrEmpty()) {
                    urlBuilder.c("Title", name)
                }
                if (item.imgUrl.isNotEmpty()) {
                    urlBuilder.c("loading_icon", item.imgUrl)
                }
                urlBuilder.c("transition_type", "bottom_to_top")
                UrlRouter.d(urlBuilder)
            }

            AppEngineEnum.MINI_APP.type -> {
                if (activity != null) {
                    UrlRouter.d(UrlRouter.g(activity, "miniApp").c("url", link))
                } else {
                    UrlRouter.d(UrlRouter.g(ctx, "miniApp").c("url", link))
                }

            }

            else -> {
                // Chinese locales read the zh entry and all others the en entry; a missing i18n
                // block or entry yields null and falls through to the link handling below.
                val i18nUrl = if (ThingUtil.isZh(ThingUtil.getSystemApp().applicationContext)) {
                    item.i18n?.zh?.url
                } else {
                    item.i18n?.en?.url
                }
                if (!i18nUrl.isNullOrEmpty()) {
                    UrlRouter.d(UrlRouter.g(if (activity != null) activity else ctx, "thing_web").c("Uri", i18nUrl))
                } else {
                    // 处理特殊schemePath
                    if (nativeRoutes.containsKey(link)) {
                        val route = nativeRoutes[link] ?: ""
                        if (route.startsWith("thingSmart://")) {
                            UrlRouter.b(if (activity != null) activity else ctx, route, Bundle())
                        } else {
                            UrlRouter.d(UrlRouter.g(if (activity != null) activity else ctx, route))
                        }
                    } else {
                        UrlRouter.d(UrlRouter.g(if (activity != null) activity else ctx, link))
                    }
                }
            }
        }

    }

    init {
        nativeRoutes["native://deviceManager"] = "industry_native_page_asset_management"
        nativeRoutes["native://spaceManager"] = "industry_native_page_asset_management"
        nativeRoutes["native://messageCenter"] = "messageCenter"
        nativeRoutes["native://helpCenter"] = "thingSmart://helpCenter?feedback=0"
        nativeRoutes["native://moreMicroApp"] = "industry_more_micro_app"
    }
}
