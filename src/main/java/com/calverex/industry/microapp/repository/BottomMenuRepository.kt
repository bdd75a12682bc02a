/*
 * Builds, caches and fetches the app's bottom-tab and page layout, stored as JSON in preferences
 * under a key of the form "uid-app-ui-id". requestAppUi is the main path. With no saas id
 * selected, it resolves one from the saas list instead of loading any UI. With an id, it serves
 * the cached JSON if that parses, and otherwise calls the skeleton endpoint, caches the result and
 * pushes the returned permissions. cacheOemSaas writes the oem host and saas id both to
 * preferences and to MicroAppRouterUtil, so routing follows whichever config was last cached or
 * read. createDefaultBottomTab supplies a two-tab native layout, and requestUiConfigSuspend runs
 * the same request synchronously with no caching.
 */
package com.calverex.industry.microapp.repository

import com.alibaba.fastjson.JSON
import com.facebook.common.util.UriUtil
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil
import com.calverex.industry.microapp.data.AppFrame
import com.calverex.industry.microapp.data.BottomLang
import com.calverex.industry.microapp.data.BottomNavigationBean
import com.calverex.industry.microapp.data.BottomTabBean
import com.calverex.industry.microapp.data.PageUiBean
import com.calverex.industry.microapp.util.platformValue
import com.calverex.industry.permissions.api.UserPermissionsUtil
import com.calverex.industry.permissions.api.bean.UserPermissionCard
import com.calverex.industry.saas.api.event.EventOfSaasSelected
import com.calverex.industry.saas.api.extension.attachSaasId
import com.calverex.industry.saas.api.request.SaasApiRequest
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.BizResponse
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.MicroContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BottomMenuRepository : MicroAppBaseRepository() {

    /**
     * 获取本地App Ui配置
     */
    val appUiCache: String
        get() {
            // The key is built from getUserId(), while requestAppUi builds its key from
            // SaasUtil.getSaasId(), so both read the same entry only when those values match; for
            // uid "u1" and id 5 the key is "u1-app-ui-5", and an absent entry yields "".
            val key = "${AccessTokenManager.instance.getUid()}-app-ui-${getUserId()}"
            return PreferencesUtil.getString(key, "")
        }

    /**
     * 创建默认底部导航栏
     */
    fun createDefaultBottomTab(): BottomTabBean {
        // 选项卡底部导航1的标签文字
        val tabLabel1 = ThingUtil.getSystemApp().getString(R.string.industry_main_tab_asset)
        // Both BottomLang arguments come from the same string resource, so the two entries carry
        // identical text.
        val tabLabel2 = ThingUtil.getSystemApp().getString(R.string.industry_main_tab_asset)
        val tabBottomNavigationTabLang1 = BottomLang(tabLabel1, tabLabel2)
        // The "device" value matches the one in pageUi1, and the tab and page lists are built in
        // parallel, index 0 with index 0.
        val tabBottomNavigation1 = BottomNavigationBean(
            tabBottomNavigationTabLang1,
            "",
            "device",
            UriUtil.getUriForResourceId(R.drawable.industry_main_ic_tab_devices_selected).toString(),
            UriUtil.getUriForResourceId(R.drawable.industry_main_ic_tab_devices_unselected).toString()
        )
        // Marked "native" with both optional fields null; the "user" pair below follows the same
        // pattern.
        val pageUi1 = PageUiBean(
            0,
            "device",
            null,
            null,
            "native"
        )
        // 选项卡底部导航2的标签文字
        val tabLabel3 = ThingUtil.getSystemApp().getString(R.string.thing_home_nav_me)
        val tabLabel4 = ThingUtil.getSystemApp().getString(R.string.thing_home_nav_me)
        val tabBottomNavigationTabLang2 = BottomLang(tabLabel3, tabLabel4)
        val tabBottomNavigation2 = BottomNavigationBean(
            tabBottomNavigationTabLang2,
            "",
            "user",
            UriUtil.getUriForResourceId(R.drawable.industry_main_ic_tab_me_selected).toString(),
            UriUtil.getUriForResourceId(R.drawable.industry_main_ic_tab_me_unselected).toString()
        )
        val pageUi2 = PageUiBean(
            0,
            "user",
            null,
            null,
            "native"
        )
        // 构造底部导航栏信息
        val bottomNavigationList = listOf(tabBottomNavigation1, tabBottomNavigation2).toMutableList()
        val pageUiList = listOf(pageUi1, pageUi2).toMutableList()
        // Only two arguments are passed, so no oemSaas data is set here.
        return BottomTabBean(bottomNavigationList, pageUiList)
    }

    /**
     * 保存App UI配置
     */
    fun saveAppUi(bottomTabBean: BottomTabBean) {
        // Keys the cache with getUserId(), the same form that appUiCache reads back.
        cacheAppUi(
            uid = AccessTokenManager.instance.getUid(),
            getUserId(),
            bottomTabBean
        )
    }

    /**
     * 缓存App UI配置
     */
    private fun cacheAppUi(uid: String, userId: Long?, bottomTabBean: BottomTabBean) {
        // Routing host and saas id are updated before the layout JSON is written.
        cacheOemSaas(bottomTabBean)
        // Serialized with fastjson; requestAppUi parses it back into BottomTabBean on the next
        // call.
        PreferencesUtil.set("${uid}-app-ui-${userId}", JSON.toJSONString(bottomTabBean))
    }

    /**
     * 缓存盒子信息
     */
    private fun cacheOemSaas(bottomTabBean: BottomTabBean) {
        // When oemSaas is null nothing is written, so earlier preference and router values stay in
        // place.
        bottomTabBean.oemSaas?.apply {
            PreferencesUtil.set("oem_saas_host", host)
            PreferencesUtil.set("oem_saas_id", saasId)
            MicroAppRouterUtil.host = host
            MicroAppRouterUtil.saasId = saasId
        }
    }

    /**
     * App轻应用skeleton接口请求
     *
     * @param onSuccess 成功回调
     * @param onError 失败回调
     * @param onLoading 请求中回调
     * @param onBackground 后台请求回调
     *
     */
    fun requestAppUi(
        onSuccess: ((bottomTabBean: BottomTabBean) -> Unit)? = null,
        onError: ((errorMsg: String) -> Unit)? = null,
        onLoading: (() -> Unit)? = null,
        onBackground: ((appUiCache: String) -> Unit)? = null
    ) {
        // 用户UID
        val uid = AccessTokenManager.instance.getUid()
        //  当前空间ID
        val saasId = SaasUtil.getSaasId()
        // Without a selected saas id no UI is loaded and onSuccess is not called; only onLoading
        // and possibly onError fire.
        if (saasId == null) {
            //未选择家庭时候重新获取家庭列表
            onLoading?.invoke()
            SaasApiRequest().requestSaasListAsync(
                projectCode = KvManager.getString("project_code"),
                tenantCode = "",
                onError = { _, errorMsg ->
                    onError?.invoke(errorMsg)
                },
                onSuccess = { saasList ->
                    if (saasList.isEmpty()) {
                        // An empty list stores 0L, so a later call takes the cache or network path
                        // with saas id 0, and a null selection event is sent.
                        SaasUtil.setSaasId(0L)
                        ThingLiveBus.of(EventOfSaasSelected::class.java).channel().send(null)
                    } else if (saasList.size == 1) {
                        val saasBean = saasList[0]
                        // A single saas is selected automatically and broadcast as the selected
                        // saas.
                        SaasUtil.setSaasId(saasBean.oemSaasId.toLong())
                        ThingLiveBus.of(EventOfSaasSelected::class.java).channel().send(saasBean)
                    } else {
                        // With two or more saas entries, the user picks one in the selection
                        // screen opened on the application context.
                        val context = MicroContext.getApplication()
                        SaasUtil.openSaasSelect(context, ArrayList(
                            saasList
                        ))
                    }
                }
            )
            // This branch ends without reading the UI cache; a fresh call is needed once a saas id
            // is set.
            return
        }
        // 当前空间下用户保存的App UI配置
        val key = "$uid-app-ui-${saasId}"
        val cacheAppConfig = PreferencesUtil.getString(key, "")
        // A missing or empty cache entry goes to the network.
        if (cacheAppConfig.isNullOrEmpty()) {
            onLoading?.invoke()
            val resultListener = object : ResultListener<AppFrame> {
                override fun onSuccess(bizResult: AppFrame) {
                    val bottomTabBean = BottomTabBean(bizResult.bottomNavigation, bizResult.pageUi,bizResult.oemSaas)
                    // Caching runs before onSuccess, so code triggered by the callback can already
                    // read the new entry and router values.
                    cacheAppUi(
                        uid, saasId, bottomTabBean
                    )
                    onSuccess?.invoke(bottomTabBean)
                    // Permissions are replaced after the success callback, mapped one-to-one from
                    // the response's code and value pairs.
                    UserPermissionsUtil.updatePermissions(bizResult.permissions.map {
                        UserPermissionCard(
                            it.code,
                            it.value
                        )
                    })
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    onError?.invoke(errorMsg)
                }
            }
            // attachSaasId adds the current saas id to the request; space_type falls back to 2
            // when KvManager has no stored value.
            IndustryNetworkManager
                .attachSaasId(
                    BizRequest(
                        "GET",
                        "/v1.1/cloud/sdf/app/ui/skeleton",
                        null,
                        params = mapOf(
                            "protocol_version" to "2.2.0",
                            "platform" to platformValue,
                            "space_type" to KvManager["space_type", 2].toString()
                        ),

                            )
                )
                .requestAsync(AppFrame::class.java, resultListener)
        } else {
            try {
                // A parse error lands in the catch block, which refetches from the network exactly
                // as for an empty cache.
                val bottomTabBean = JSON.parseObject(cacheAppConfig, BottomTabBean::class.java)
                // 使用本地缓存成功，业务线从本地缓存获取操作可以立即执行
                cacheOemSaas(bottomTabBean)
                onSuccess?.invoke(bottomTabBean)
                // onBackground receives the raw cached JSON after onSuccess has run, and this path
                // never refreshes the stored copy itself.
                onBackground?.invoke(cacheAppConfig)
            } catch (e: Exception) {
                // Same request and caching as the empty-cache branch, reached only when the stored
                // JSON can't be parsed.
                onLoading?.invoke()
                val resultListener = object : ResultListener<AppFrame> {
                    override fun onSuccess(bizResult: AppFrame) {
                        val bottomTabBean = BottomTabBean(bizResult.bottomNavigation, bizResult.pageUi,bizResult.oemSaas)
                        cacheAppUi(
                            uid, saasId, bottomTabBean
                        )
                        onSuccess?.invoke(bottomTabBean)
                        UserPermissionsUtil.updatePermissions(bizResult.permissions.map {
                            UserPermissionCard(
                                it.code,
                                it.value
                            )
                        })
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        onError?.invoke(errorMsg)
                    }
                }
                IndustryNetworkManager
                    .attachSaasId(
                        BizRequest(
                            "GET",
                            "/v1.1/cloud/sdf/app/ui/skeleton",
                            null,
                            params = mapOf(
                                "protocol_version" to "2.2.0",
                                "platform" to platformValue,
                                "space_type" to KvManager["space_type", 2].toString()
                            ),

                                )
                    )
                    .requestAsync(AppFrame::class.java, resultListener)
            }
        }
    }

    /**
     * 请求UI配置
     */
    suspend fun requestUiConfigSuspend(): BizResponse {
        // requestSync blocks, so it is moved to the IO dispatcher; the response is returned as is,
        // without caching, router updates or permission updates.
        return withContext(Dispatchers.IO) {
            IndustryNetworkManager
                .attachSaasId(
                    BizRequest(
                        "GET",
                        "/v1.1/cloud/sdf/app/ui/skeleton",
                        null,
                        params = mapOf(
                            "protocol_version" to "2.2.0",
                            "platform" to platformValue,
                            "space_type" to KvManager["space_type", 2].toString()
                        ),

                            )
                )
                .requestSync(AppFrame::class.java)
        }
    }

}
