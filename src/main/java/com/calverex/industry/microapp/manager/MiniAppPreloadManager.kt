/*
 * Loads a list of mini app ids from a bundled JSON asset and asks a mini app pre-service to
 * preload each id that appears in a given page. The asset is read and parsed only when
 * runPreloadMiniApp first touches the lazy list, and the service is looked up through MicroContext
 * on first use as well. Both lazy values are then kept for the life of the instance.
 */
package com.calverex.industry.microapp.manager

import android.content.Context
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.industry.microapp.bean.IndustryBusinessInfo
import com.calverex.industry.microapp.core.bean.page.DynamicPage
import com.calverex.iotapp.common.tools.json.JsonParser
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 小程序预加载管理
 */
class MiniAppPreloadManager (context: Context) {

    /**
     * Resolved once on first access; if no service is registered this stays null and every preload
     * call below is skipped without notice.
     */
    private val miniAppPreService: AbsMiniAppPreService? by lazy {
        MicroContext.findService(AbsMiniAppPreService::class.java.name) as AbsMiniAppPreService?
    }

    /**
     * 读取 industry_business_info.json 文件内容
     */
    private fun readBusinessInfoJson(context: Context): String {
        val result = StringBuilder()
        try {
            val assetManager = context.assets
            BufferedReader(
                InputStreamReader(
                    assetManager.open("industry_business_info.json")
                )
            ).use { bf ->
                var line: String? = ""
                // readLine drops line terminators and nothing is put back, so a multi-line file is
                // joined into one string.
                while (bf.readLine().also { line = it } != null) {
                    result.append(line)
                }
            }
        } catch (e: IOException) {
            // Returns whatever was read, possibly empty, which loadConfig treats as no config.
            e.printStackTrace()
        }
        return result.toString()
    }

    /**
     * Computed once; a null result (missing asset, blank field or parse failure) is cached too, so
     * the asset is not read again.
     */
    private val preLoadMiniAppList: List<String>? by lazy { loadConfig(context) }


    private fun loadConfig(context: Context): List<String>? {

        val preloadMiniAppMap = readBusinessInfoJson(context)
        if (preloadMiniAppMap.isNullOrBlank()) {
            L.i(
                "industry_microapp_MiniAppPreloadManager",
                "loadConfig() preloadMiniAppMap isNullOrBlank()"
            )
            return null
        }
        val preloadList: MutableList<String> = mutableListOf()
        L.i(
            "industry_microapp_MiniAppPreloadManager",
            "loadConfig() preloadMiniAppMap:$preloadMiniAppMap"
        )
        try {
            val businessInfo =
                JsonParser.parse(
                    preloadMiniAppMap,
                    IndustryBusinessInfo::class.java
                )
            if (businessInfo.preloadMiniappList.isBlank()) {
                return null
            }
            // The field is split on commas as written, so "a,b" gives [a, b], and spaces next to
            // commas stay part of an id.
            preloadList.addAll(businessInfo.preloadMiniappList.split(","))
        } catch (e: Exception) {
            e.printStackTrace()
            L.w(
                "industry_microapp_MiniAppPreloadManager",
                "loadConfig() json parse error:" + e.message
            )
            return null
        }
        return preloadList
    }

    /**
     * 执行真实预加载请求
     */
    fun runPreloadMiniApp(dynamicPage: DynamicPage){
        L.i(
            "industry_microapp_MiniAppPreloadManager",
            "runPreloadMiniApp dynamicPage:$dynamicPage"
        )
        if (preLoadMiniAppList.isNullOrEmpty().not()) {
            try {
                // An exception here stops the loop, so ids after the failing one are not preloaded
                // in this call.
                preLoadMiniAppList!!.forEach { preloadMiniAppId ->
                    if (dynamicPage.header.toString().contains(preloadMiniAppId)) {
                        miniAppPreService?.preloadMiniApp(preloadMiniAppId, null, null)
                        // Acts as continue: once the header matches, content is not checked, so
                        // each id is preloaded at most once per call. For ids [a1, b2] with a1 in
                        // the header and b2 in the content, both are preloaded.
                        return@forEach
                    }
                    if (dynamicPage.content?.toString()?.contains(preloadMiniAppId) == true) {
                        miniAppPreService?.preloadMiniApp(preloadMiniAppId, null, null)
                        return@forEach
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                L.w(
                    "industry_microapp_MiniAppPreloadManager",
                    "runPreloadMiniApp Exception:" + e.message
                )
            }
        } else {
            L.i("industry_microapp_MiniAppPreloadManager", "runPreloadMiniApp preLoadMiniAppList is empty")
        }
    }

    companion object

}
