/*
 * Builds the header and content structures for a dynamic page, either assembled locally or parsed
 * from JSON. loadPageUiFromCache reads two per-user preference strings and parses them with a
 * Moshi instance that carries StructureAdapter. requestPageUiRemote fetches a DynamicPage, runs
 * preloading on it, turns its header and content back into JSON, parses them the same way and
 * writes them under the same keys. A successful remote call therefore fills the cache that later
 * cache loads read. Results reach callers only through the nullable callbacks.
 */
package com.calverex.industry.microapp.repository

import com.alibaba.fastjson.JSON
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.item.ItemValue
import com.calverex.industry.microapp.core.bean.item.ItemValues
import com.calverex.industry.microapp.core.bean.item.VerticalCellItem
import com.calverex.industry.microapp.core.bean.page.DynamicPage
import com.calverex.industry.microapp.core.bean.structure.AccountTitleStructure
import com.calverex.industry.microapp.core.bean.structure.BaseStructure
import com.calverex.industry.microapp.core.bean.structure.VerticalCellStructure
import com.calverex.industry.microapp.core.jsonAdapter.StructureAdapter
import com.calverex.industry.microapp.manager.MiniAppPreloadManager
import com.calverex.industry.microapp.util.platformValue
import com.calverex.industry.saas.api.extension.attachSaasId
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext

class DynamicRepository: MicroAppBaseRepository() {

    /**
     * Every successful remote response is handed to this manager before any parsing starts.
     */
    private val preloadManager = MiniAppPreloadManager(MicroContext.getApplication())

    fun accountTitleStructure(): BaseStructure = AccountTitleStructure().apply {
        type = "layout-account-title"
    }

    fun buildVerticalCellStructures(): List<BaseStructure> {
        val app = MicroContext.getApplication()

        val assetManagementName = app.getString(R.string.industry_asset_management)
        val assetManagementI18n = ItemValue(assetManagementName)
        val helpCenterName = app.getString(R.string.industry_help_center)
        val helpCenterI18n = ItemValue(helpCenterName)
        val notificationName = app.getString(R.string.message_center)
        val notificationI18n = ItemValue(notificationName)

        val spaceCell = VerticalCellItem().apply {
            // space_type defaults to 2 when unset, so only a stored value of 1 routes this cell to
            // the space manager; any other value, 2 included, opens the device manager.
            link = if (KvManager.get("space_type", 2) == 1)
                "native://spaceManager" else "native://deviceManager"
            // Both ItemValues slots get the same localized string, read from resources each time
            // this method runs.
            i18n = ItemValues(assetManagementI18n, assetManagementI18n)
            name = assetManagementName
        }

        val notificationCell = VerticalCellItem().apply {
            link = "native://messageCenter"
            i18n = ItemValues(notificationI18n, notificationI18n)
            name = notificationName
        }

        val helpCenterCell = VerticalCellItem().apply {
            link = "native://helpCenter"
            i18n = ItemValues(helpCenterI18n, helpCenterI18n)
            name = helpCenterName
        }

        val verticalStructure1 = VerticalCellStructure().apply {
            type = "layout-vertical-cell"
            items = arrayListOf(spaceCell, notificationCell, helpCenterCell)
        }

        // Only the type is set here; no items are assigned.
        val verticalStructure2 = VerticalCellStructure().apply {
            type = "layout-vertical-cell"
        }

        return listOf(verticalStructure1, verticalStructure2, verticalStructure2)
    }

    fun loadPageUiFromCache(
        method: String,
        url: String,
        onSuccessHeader: ((BaseStructure) -> Unit)?,
        onSuccessContent: ((List<BaseStructure>) -> Unit)?,
        onError: ((String) -> Unit)?,
        onNoCache: (() -> Unit)?
    ) {
        val userId = getUserId()
        // Keys join user id, section, method and url: user 42, method GET and url /page give
        // 42header-GET/page. With no saas id, the prefix is -1.
        val headerCacheJson = PreferencesUtil.getString("$userId" + "header-$method$url")
        val contentCacheJson = PreferencesUtil.getString("$userId" + "content-$method$url")
        // Both parts must be present. A header without content, or content without a header,
        // counts as no cache, and neither success callback runs.
        if (headerCacheJson.isNullOrEmpty() || contentCacheJson.isNullOrEmpty()) {
            onNoCache?.invoke()
            return
        }
        try {
            // The header is parsed and delivered before the content. An exception in either step
            // stops the rest, and its toString goes to onError.
            Moshi.Builder().add(StructureAdapter()).build().adapter(BaseStructure::class.java).fromJson(headerCacheJson)?.let { structure ->
                onSuccessHeader?.invoke(structure)
            }

            // The runtime list type lets Moshi build a List<BaseStructure> adapter despite
            // erasure.
            val type = Types.newParameterizedType(MutableList::class.java, BaseStructure::class.java)
            Moshi.Builder().add(StructureAdapter()).build().adapter<List<BaseStructure>>(type).fromJson(contentCacheJson)?.let { structures ->
                onSuccessContent?.invoke(structures)
            }
        } catch (exception: Exception) {
            onError?.invoke(exception.toString())
        }
    }

    fun requestPageUiRemote(
        method: String,
        url: String,
        onSuccessHeader: ((BaseStructure) -> Unit)?,
        onSuccessContent: ((List<BaseStructure>) -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        val params = HashMap<String, String>()
        params["ui_version"] = "1"
        params["platform"] = platformValue
        params["front_ui_config"] = "true"
        // Sends the same space_type value, defaulting to 2, that chooses the asset cell link.
        params["space_type"] = KvManager.get("space_type", 2).toString()

        // Only the exact string GET sends params as query parameters. Any other method is sent as
        // POST, with params as the body.
        val bizRequest = if (method == "GET") BizRequest(method = method, path = url, params = params)
        else BizRequest(method = "POST", path = url, body = params)

        IndustryNetworkManager.attachSaasId(bizRequest).requestAsync(DynamicPage::class.java, object :
            ResultListener<DynamicPage> {
            override fun onSuccess(bizResult: DynamicPage) {
                try {
                    // Preloading runs first. If it throws, nothing is parsed or cached, and
                    // onError receives the exception text.
                    preloadManager.runPreloadMiniApp(bizResult)
                    val userId = getUserId()
                    bizResult.header?.let {
                        // fastjson serializes the response bean so that Moshi with
                        // StructureAdapter can rebuild typed structures. This same string is what
                        // gets cached.
                        val json = JSON.toJSON(it).toString()
                        Moshi.Builder().add(StructureAdapter()).build().adapter(BaseStructure::class.java).fromJson(json)?.let { headerStructure ->
                            onSuccessHeader?.invoke(headerStructure)
                            // The cache is written only after a successful parse and callback. If
                            // the callback throws, the earlier cache entry stays in place.
                            PreferencesUtil.set("$userId" + "header-$method$url", json)
                        }
                    }
                    bizResult.content?.let {
                        val contentJson = JSON.toJSON(it).toString()

                        val type = Types.newParameterizedType(MutableList::class.java, BaseStructure::class.java)
                        Moshi.Builder().add(StructureAdapter()).build().adapter<List<BaseStructure>>(type).fromJson(contentJson)
                            ?.let { contentStructures ->
                                onSuccessContent?.invoke(contentStructures)
                                PreferencesUtil.set("$userId" + "content-$method$url", contentJson)
                            }
                    }
                } catch (exception: Exception) {
                    onError?.invoke(exception.toString())
                }
            }

            // Only the message goes to onError; errorCode is not passed on.
            override fun onFailure(errorCode: String, errorMsg: String) {
                onError?.invoke(errorMsg)
            }
        })
    }
}
