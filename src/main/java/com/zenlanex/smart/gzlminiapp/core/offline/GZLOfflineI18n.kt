/*
 * Copies a mini app's language file out of the offline package into the local i18n location.
 * loadI18n first asks canLoad, then picks the source name from the offline bean by Chinese or
 * non-Chinese locale. It parses that file from the offline directory, rekeys its content under the
 * current locale key and writes the result to getFilePath, which subclasses replace to change only
 * the destination.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.calverex.smart.base.utils.ThingFileUtils

import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * 离线多语言数据
 */
open class GZLOfflineI18n(val builder: BaseEntranceCheck.CheckBuilder, offline: GZLOfflineInfoBean) : AbsGZLOfflineSourceManager(offline) {

    val langKey: String by lazy {
        Locale.getDefault().toString()
    }

    /**
     * Every tested prefix starts with "zh", so the first test alone decides; "zh_CN" gives true,
     * "en_US" false.
     */
    private val isChinese: Boolean
        get() = langKey.startsWith("zh", true) || langKey.startsWith("zh_cn", true)
                || langKey.startsWith("zh_hans", true)

    @Throws(GZLOfflineException::class)
    override fun loadI18n() {
        if (!canLoad()) return

        // An empty name means the offline bean has no i18n entry for this mini app and language,
        // so nothing is read or written.
        if (getFileName().isEmpty() || getFilePath().isEmpty()) return

        var sourceI18nData: I18NData? = null
        try {
            var i18nData: I18NData = File(GZLSandboxMiniApp.getInstance().getPathProvider().getOfflineDir(), getFileName()).inputStream().reader(Charsets.UTF_8).use {
                JSONReader(it).readObject(I18NData::class.java)
            }
            i18nData.langKey = langKey
            i18nData = i18nData.apply {
                val jsonObject = JSONObject()
                this.langContent?.entries?.forEach {
                    // Every value is stored under the same langKey, so when several entries exist
                    // only the one iterated last remains.
                    jsonObject[langKey] = it.value
                }
                this.langContent = jsonObject
            }
            sourceI18nData = i18nData
        } catch (e: Exception) {
            GZLLog.d("AbsGZLOfflineSourceManager", "i18n parse error: ${e.message}")
            // Missing files and parse errors alike reach the caller as GZLOfflineException.
            throw GZLOfflineException(e.message, e)
        }

        if (sourceI18nData == null) return

        val file = File(getFilePath())
        if (!ThingFileUtils.a(file)) {
            return
        }
        FileOutputStream(file).use {
            it.write(JSON.toJSONBytes(sourceI18nData))
        }
    }

    override fun getFilePath(): String =
            GZLMiniAppI18n.getI18nFile(builder, langKey)

    override fun getFileName(): String =
            if (isChinese) {
                offlineInfoBean.miniprograms?.get(builder.miniAppId)?.i18n?.zh
            } else {
                offlineInfoBean.miniprograms?.get(builder.miniAppId)?.i18n?.en
            } ?: ""

    override fun canLoad(): Boolean {
        val fileExists = File(getFilePath()).exists()
        // Offline-only apps reload and overwrite the destination file even when it already exists;
        // others load only when it is missing.
        val isOnlyLoadOffline = offlineInfoBean.miniprograms?.get(builder.miniAppId)?.isOnlyLoadOffline == true
        // 本地文件不存在，或仅加载离线资源时才加载
        return isOnlyLoadOffline || !fileExists
    }

    override fun release() {
    }
}
