/*
 * Loads the per-user bottom tab configuration. It prefers a JSON copy cached in preferences and
 * otherwise fetches it from the ui-config endpoint, sending the stored project_code as a query
 * parameter. requestAppUi answers from the cache when one exists and only goes to the network when
 * the cache is empty, storing whatever it fetches. setCacheData overwrites that same cache entry.
 * A suspending variant runs the request on the IO dispatcher and does not cache, and a fixed
 * two-column default bean is also provided.
 */
package com.ty.industry.microapp.repository

import com.alibaba.fastjson.JSON
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.interceptor.token.AccessTokenManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.BizResponse
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.ty.industry.microapp.data.BottomMenu
import com.ty.industry.microapp.data.BottomNavigationBean
import com.ty.industry.microapp.data.BottomTabBean
import com.ty.industry.microapp.util.BottomMenuHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val CACHE_APP_UI_SUFFIX = "-app-ui" // 底部菜单缓存key的后缀

class BottomMenuRepository(private val bottomMenuHelper: BottomMenuHelper) {

    fun getBottomMenu(menuName: String): BottomMenu {
        // Named menus come straight from the injected helper and do not involve the cache.
        return bottomMenuHelper.getBottomMenuByName(menuName)
    }

    /**
     * 拉取并且更新云端接口
     */
    fun requestAppUi(
        onSuccess: ((BottomTabBean) -> Unit)? = null,
        onError: ((errorMsg: String) -> Unit)? = null,
        onLoading: (() -> Unit)? = null,
        onBackground: ((resultJson: String) -> Unit)? = null
    ) {
        // The cache key includes the uid, so each user keeps a separate entry; for example, uid
        // "42" gives the key "42-app-ui".
        val uid = AccessTokenManager.getUid()
        val resultJson =
            PreferencesUtil.getString("${uid}${CACHE_APP_UI_SUFFIX}", "")
        // A null or empty stored string both count as no cache and lead to a network fetch.
        if (resultJson.isNullOrEmpty()) {
            // onLoading fires only on this network path, never when cached data is returned.
            onLoading?.invoke()
            // Holds the project_code value, or "" when it is missing or empty, so the query map
            // always carries the key.
            val highlightColor = if (KvManager.getString("project_code").isNullOrEmpty()) {
                ""
            } else {
                KvManager.getString("project_code")!!
            }
            TYNetworkManager.newRequest(
                TYRequest(
                    "GET",
                    "/v1.0/iot-03/app/ui-config",
                    null,
                    mapOf("project_code" to highlightColor)
                )
            ).asyncRequest(BottomTabBean::class.java, object : ResultListener<BottomTabBean> {
                // Failures without a message are reported through onError too.
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    onError?.invoke(errorMsg ?: errorCode ?: "")
                }

                // A null result is not cached; it is reported through onError.
                override fun onSuccess(bizResult: BottomTabBean?) {
                    bizResult?.also {
                        PreferencesUtil.set(
                            "${uid}${CACHE_APP_UI_SUFFIX}",
                            JSON.toJSONString(it)
                        )
                        onSuccess?.invoke(it)
                    } ?: onError?.invoke("Empty response")
                }
            })
        } else {
            // The cached JSON is parsed and delivered without any network call. onSuccess runs
            // before onBackground, which then gets the raw cached string.
            onSuccess?.invoke(
                JSON.parseObject(
                    resultJson,
                    BottomTabBean::class.java
                )
            )
            onBackground?.invoke(resultJson)
        }
    }

    /**
     * 设置缓存数据
     */
    fun setCacheData(bottomTabBean: BottomTabBean) {
        // Uses the same uid-based key as requestAppUi, so the next requestAppUi call returns this
        // bean instead of fetching.
        PreferencesUtil.set(
            "${AccessTokenManager.getUid()}${CACHE_APP_UI_SUFFIX}",
            JSON.toJSONString(bottomTabBean)
        )
    }

    /**
     *  同步请求 Ui
     */
    suspend fun requestUiConfigApiSync(): BizResponse = withContext(Dispatchers.IO) {
        // Returns the raw BizResponse without writing it to the cache, unlike the fetch inside
        // requestAppUi.
        val highlightColor = if (KvManager.getString("project_code").isNullOrEmpty()) {
            ""
        } else {
            KvManager.getString("project_code")!!
        }
        TYNetworkManager.newRequest(
            TYRequest(
                "GET",
                "/v1.0/iot-03/app/ui-config",
                null,
                mapOf("project_code" to highlightColor)
            )
        ).syncRequest(BottomTabBean::class.java)
    }

    /**
     * 异步请求 Ui
     */
    private fun requestUiConfigApiAsync(
        onSuccess: (BottomTabBean) -> Unit,
        onError: (String) -> Unit
    ) {
        val highlightColor = if (KvManager.getString("project_code").isNullOrEmpty()) {
            ""
        } else {
            KvManager.getString("project_code")!!
        }
        TYNetworkManager.newRequest(
            TYRequest(
                "GET",
                "/v1.0/iot-03/app/ui-config",
                null,
                mapOf("project_code" to highlightColor)
            )
        ).asyncRequest(BottomTabBean::class.java, object : ResultListener<BottomTabBean> {

            // When errorMsg is null, onError is not called at all.
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                errorMsg?.let { onError.invoke(it) }
            }

            // A null result calls neither callback, so the caller hears nothing.
            override fun onSuccess(bizResult: BottomTabBean?) {
                bizResult?.let {
                    onSuccess.invoke(it)
                }
            }
        })
    }

    /**
     * Has two tabs, "device" and "user", with columns set to 2 to match the link count and an
     * empty navigation list.
     */
    fun getDefaultBottomTabBean() = BottomTabBean(
        bottomNavigation = BottomNavigationBean(
            links = listOf(
                "device",
                "user"
            ), columns = 2
        ), navigation = emptyList()
    )
}
