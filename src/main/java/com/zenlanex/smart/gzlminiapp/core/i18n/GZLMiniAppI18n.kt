/*
 * Manages localized text for mini apps. It builds per-app JSON file paths from the builder's ids
 * and a language key, reads the cached files, and downloads fresh language data from the server.
 * needUpdateI18n applies a cached file right away and starts a background refresh. updateI18n and
 * saveLangFile download, save and apply data asynchronously, while fetchI18n and saveI18nData are
 * the blocking route for typed resources such as FUNCTIONAL. Applied data is kept in the shared
 * currentLangData field and also pushed to the running mini app found by app id and device id.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object GZLMiniAppI18n {

    /**
     * 国际化语言
     */
    private var currentLangData: JSONObject? = null

    /**
     * 获取当前的多语言JSON
     */
    fun getCurrentLangData(): JSONObject? = currentLangData

    /**
     * 获取当前语言版本
     */
    @JvmStatic
    @JvmOverloads
    fun getLocalVersion(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        builder: BaseEntranceCheck.CheckBuilder,
        langKey: String?
    ): String? {
        // With a null mini app id the path is "", which does not exist, so the result is null.
        val filePath = getI18nFilePath(type, builder, langKey)
        val file = File(filePath)
        var version: String? = null
        if (file.exists()) {
            // A file with no version key, or content that fails to parse, also yields null; a
            // numeric version such as 3 becomes "3".
            val fileContent = GZLFileUtils.readFile(filePath)
            try {
                val jsonObject = JSON.parseObject(fileContent)
                val versionObj = jsonObject?.get("version")
                if (versionObj != null) {
                    version = versionObj.toString()
                }
            } catch (_: Exception) {
            }
        }
        return version
    }

    /**
     * 获取功能国际化文件
     */
    @WorkerThread
    fun getFunctionalI18n(builder: BaseEntranceCheck.CheckBuilder, version: String?, langKey: String?): String? {
        // A null or "0" version means there is nothing to refresh against, so no file is read and
        // no download starts.
        return if (version != null && "0" != version) {
            val type = ResourceDownloadType.FUNCTIONAL
            if (isI18nFileExists(type, builder, langKey)) {
                // Fire-and-forget refresh: its result is ignored and the value returned below is
                // the content already on disk, so new data shows up only on a later call.
                CoroutineScope(Dispatchers.IO).launch {
                    fetchI18n(type, builder, version, langKey, null)
                }

                readI18nFileByType(type, builder, langKey)
            } else {
                null
            }

        } else {
            null
        }
    }


    /**
     * 应用国际化文件到程序内部
     */
    private fun applyLangData(currentLanguageData: String?, miniAppId: String?, devId: String?) {
        // The shared field is replaced even when no matching mini app is running.
        currentLangData = JSON.parseObject(currentLanguageData)
        // The same parsed object is handed to the running mini app, so both refer to one instance.
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId, devId)?.apply {
            setLangData(currentLangData)
        }
    }

    /**
     * 删除国际化文件
     */
    @JvmOverloads
    fun deleteI18nFile(
        downloadType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        builder: BaseEntranceCheck.CheckBuilder,
        langKey: String?
    ) {
        // Without an app id the path would be "", so nothing is touched.
        if (builder.getMiniAppId() != null) {
            val file = File(getI18nFilePath(downloadType, builder, langKey))

            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * 判断国际化文件是否存在
     */
    private fun isI18nFileExists(type: ResourceDownloadType, builder: BaseEntranceCheck.CheckBuilder, langKey: String?): Boolean {
        return File(getI18nFilePath(type, builder, langKey)).exists()
    }

    /**
     * 获取国际化文件路径
     */
    fun getI18nFile(builder: BaseEntranceCheck.CheckBuilder, langKey: String?): String {
        // An empty path is returned instead of throwing, so callers end up reading or writing "".
        if (builder.getMiniAppId() == null) return ""

        // The microAppId from the mini app's bundle takes precedence over the builder's own value.
        val miniAppId = builder.miniApp?.bundle?.getString("microAppId") ?: builder.getMicroAppId()
        GZLLog.debug("GZLMiniAppI18n", "getI18nFile==microAppId=$miniAppId")
        // Name layout, e.g. app id "A", extra id "E", micro id "M" gives "A_E_M"; without an extra
        // id it gives "A_M"; with neither it gives "A". With langKey "en" the file is
        // "<dir>/A_E_M_en.json", and a null langKey gives "_null".
        val langFile = when {
            !TextUtils.isEmpty(builder.getExtraId()) -> if (!TextUtils.isEmpty(miniAppId)) {
                builder.getMiniAppId() + "_" + builder.getExtraId() + "_" + miniAppId
            } else {
                builder.getMiniAppId() + "_" + builder.getExtraId()
            }
            !TextUtils.isEmpty(miniAppId) -> builder.getMiniAppId() + "_" + miniAppId
            else -> builder.getMiniAppId()
        }

        val filePath = GZLSandboxMiniApp.getInstance().getMiniAppPath(langFile)
        return filePath + File.separator + langFile + "_" + langKey + ".json"

    }

    /**
     * Uses the same file naming as getI18nFile, but the directory comes from the per-type resource
     * path instead of the mini app path.
     */
    fun getI18nFilePath(type: ResourceDownloadType, builder: BaseEntranceCheck.CheckBuilder, langKey: String?): String {
        if (builder.getMiniAppId() == null) return ""

        val miniAppId = builder.miniApp?.bundle?.getString("microAppId") ?: builder.getMicroAppId()
        GZLLog.debug("GZLMiniAppI18n", "getI18nFile==microAppId=$miniAppId")
        val langFile = when {
            !TextUtils.isEmpty(builder.getExtraId()) -> if (!TextUtils.isEmpty(miniAppId)) {
                builder.getMiniAppId() + "_" + builder.getExtraId() + "_" + miniAppId
            } else {
                builder.getMiniAppId() + "_" + builder.getExtraId()
            }
            !TextUtils.isEmpty(miniAppId) -> builder.getMiniAppId() + "_" + miniAppId
            else -> builder.getMiniAppId()
        }

        // Different download types therefore keep separate copies of the same language file.
        val filePath = GZLSandboxMiniApp.getInstance().getResourcePath(type, langFile)
        return filePath + File.separator + langFile + "_" + langKey + ".json"

    }


    /**
     * 读取国际化文件内容
     */
    fun readI18nFile(builder: BaseEntranceCheck.CheckBuilder, langKey: String?): String? = GZLFileUtils.readFile(getI18nFile(builder, langKey))

    /**
     * Used by getFunctionalI18n to read the typed copy rather than the mini app copy.
     */
    private fun readI18nFileByType(downloadType: ResourceDownloadType, builder: BaseEntranceCheck.CheckBuilder, langKey: String?): String? =
        GZLFileUtils.readFile(getI18nFilePath(downloadType, builder, langKey))


    /**
     * 判断需要更新国际化语言
     */
    @JvmStatic
    fun needUpdateI18n(builder: BaseEntranceCheck.CheckBuilder, version: String?, langKey: String?, devId: String?): Boolean {
        // true tells the caller it must download before using the language data; false means
        // cached data was applied.
        return if (version == null || "0" == version) {
            true
        } else {
            if (isI18nFileExists(ResourceDownloadType.MINIAPP, builder, langKey)) {
                //使用缓存文件
                runBlocking {
                    withContext(Dispatchers.IO) {
                        applyLangData(readI18nFile(builder, langKey), builder.getMiniAppId(), devId)
                    }
                }
                //同时继续请求更新
                updateI18n(builder, version, langKey, devId, null)
                false
            } else {
                true
            }
        }
    }

    /**
     * Blocking counterpart of updateI18n: it performs the request synchronously and writes through
     * saveI18nData to the path for resourceType.
     */
    @WorkerThread
    @JvmOverloads
    fun fetchI18n(
        resourceType: ResourceDownloadType,
        builder: BaseEntranceCheck.CheckBuilder,
        version: String?,
        langKey: String?,
        devId: String?
    ): GZLCheckResult<String> {
        val request: GZLAtopRequest = GZLAtopRequest()
        val miniAppId = builder.miniApp?.bundle?.getString("microAppId") ?: builder.getMicroAppId()
        val appId = builder.getMiniAppId()
        GZLLog.debug("MiniAppCheck", "updateI18n==miniAppId=$appId,version=$version,langKey=$langKey,microAppId=$miniAppId")

        val response: BusinessResultWrapper<String>? = request.requestLangDataSync(
            appId,
            builder.miniApp?.scene,
            langKey,
            version,
            miniAppId
        )
        // A null response, or a response not marked successful, falls through to the failure
        // branch with whatever error code and message exist.
        if (response?.bizResponse?.success == true) {
            // An empty body, "{}" or "true" counts as "nothing new" and returns success with the
            // raw body, leaving the file untouched.
            if (!TextUtils.isEmpty(response.bizResult)
                && "{}" != response.bizResult
                && "true" != response.bizResult
            ) {
                GZLLog.debug("MiniAppCheck", "saveLangFile invoke")
                // A null processing result becomes "", which saveI18nData rejects with code 10007.
                val langJson: String = GZLI18nKeyDebugUtils.processLangData(response.bizResult, null, appId ?: "") ?: ""
                return saveI18nData(resourceType, builder, langJson, langKey, devId)
            } else {
                GZLLog.i("MiniAppCheck", "no saveLangFile")
                return GZLCheckResult<String>(true, response.bizResult)
            }
        } else {
            return GZLCheckResult<String>(false, response?.bizResponse?.errorCode, response?.bizResponse?.errorMsg)
        }
    }


    /**
     * 更新国际化
     */
    @JvmStatic
    fun updateI18n(
        builder: BaseEntranceCheck.CheckBuilder,
        version: String?,
        langKey: String?,
        devId: String?,
        callback: IGZLResultCallback2<GZLCheckResult<Any>>?
    ) {
        val request: GZLAtopRequest = GZLAtopRequest()
        val microAppId = builder.miniApp?.bundle?.getString("microAppId") ?: builder.getMicroAppId()
        val miniAppId = builder.getMiniAppId()
        GZLLog.debug(
            "launch step",
            "updateI18n==miniAppId=$miniAppId,version=$version," +
                    "langKey=$langKey,microAppId=$microAppId"
        )
        // Results arrive through the listener; the method itself returns at once.
        request.requestLangData(miniAppId,
            builder.miniApp?.scene,
            langKey,
            version,
            microAppId,
            object : OnResponseListener<String> {
                override fun onFailure(bizResponse: BusinessResponseWrapper?, result: String?, extra: String?) {
                    GZLLog.debug("launch step", "not panel lang download failure." + bizResponse?.errorMsg)
                    val res = GZLCheckResult<Any>(false, bizResponse?.errorCode, bizResponse?.errorMsg)
                    callback?.onFail(res)
                }

                override fun onSuccess(bizResponse: BusinessResponseWrapper?, langData: String?, extra: String?) {
                    GZLLog.debug("launch step", "not panel lang download success.langData=$langData")
                    // Same filter as fetchI18n: only a successful, non-empty body that is neither
                    // "{}" nor "true" is saved.
                    if (bizResponse?.success == true
                        && !TextUtils.isEmpty(langData) && "{}" != langData && "true" != langData
                    ) {
                        GZLLog.debug("launch step", "saveLangFile invoke")
                        val langJson: String = GZLI18nKeyDebugUtils.processLangData(langData, null, miniAppId ?: "") ?: ""
                        saveLangFile(builder, langJson, langKey, devId, callback)
                    } else {
                        //无需国际化文件更新
                        GZLLog.i("launch step", "no saveLangFile")
                        // Success without saving, so the callback cannot tell a refresh from "no
                        // change".
                        callback?.onSuccess(GZLCheckResult(true))
                    }
                }
            })
    }

    /**
     * 保存国际化文件
     */
    @JvmStatic
    fun saveLangFile(
        builder: BaseEntranceCheck.CheckBuilder,
        langData: String,
        langKey: String?,
        devId: String?,
        callback: IGZLResultCallback2<GZLCheckResult<Any>>?
    ): Unit? {
        // runBlocking ties up whichever thread calls this, in updateI18n the thread that delivers
        // onSuccess, until the write and the apply finish.
        return runBlocking {
            val absLangFilePath = withContext(Dispatchers.IO) {
                GZLLog.debug("launch step", "saveLangFile...")
                deleteI18nFile(ResourceDownloadType.MINIAPP, builder, langKey)
                val filePath = getI18nFile(builder, langKey)
                // Empty data is not written and ends in the 10007 failure below.
                if (!TextUtils.isEmpty(langData)) {
                    val data = langData.toByteArray()
                    if (GZLFileUtils.writeFile(data, filePath)) {
                        return@withContext filePath
                    } else {
                        return@withContext null
                    }
                } else {
                    return@withContext null
                }
            }
            // Applied only after the write succeeded, so the data in memory matches what was
            // stored.
            if (!absLangFilePath.isNullOrEmpty()) {
                GZLLog.debug("launch step", "saveLangFile success")
                //替换文案
                applyLangData(langData, builder.getMiniAppId(), devId)
                callback?.onSuccess(GZLCheckResult<Any>(true))
            } else {
                // "10007" with an empty message is the same write-failure result that saveI18nData
                // returns.
                callback?.onFail(GZLCheckResult<Any>(false, "10007", ""))
            }

        }

    }

    @WorkerThread
    fun saveI18nData(
        resourceType: ResourceDownloadType,
        builder: BaseEntranceCheck.CheckBuilder,
        langData: String,
        langKey: String?,
        devId: String?
    ): GZLCheckResult<String> {
        // The existing file for this type is removed before the new content is written to the same
        // path.
        deleteI18nFile(resourceType, builder, langKey)
        val filePath = getI18nFilePath(resourceType, builder, langKey)
        if (!TextUtils.isEmpty(langData)) {
            val data = langData.toByteArray()
            return if (GZLFileUtils.writeFile(data, filePath)) {
                // Returns the written data as the payload but does not apply it, unlike
                // saveLangFile; callers such as fetchI18n pass it on.
                GZLCheckResult<String>(true, null, null, langData)
            } else {
                GZLCheckResult<String>(false, "10007", "")
            }
        } else {
            // Empty data fails with the same 10007 code as a failed write.
            return GZLCheckResult<String>(false, "10007", "")
        }
    }
}
