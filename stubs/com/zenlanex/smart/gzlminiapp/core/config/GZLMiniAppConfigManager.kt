/* Stand-in for the mini-program runtime's config loader (the runtime is a host program not in this build): a mini app's app.json in its folder. */
package com.zenlanex.smart.gzlminiapp.core.config

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File

object GZLMiniAppConfigManager {
    private fun dir(info: MiniAppInfo) = File(GZLSandboxMiniApp.getInstance().getMiniAppPath(info.miniAppId))

    /** The config in app.json, or an empty one when the package has none. */
    @JvmStatic
    fun loadConfig(miniApp: MiniApp, info: MiniAppInfo, uniqueCode: String?): GZLMiniAppConfig {
        val file = File(dir(info), "app.json")
        return if (file.isFile) JSON.parseObject(file.readText(), GZLMiniAppConfig::class.java) else GZLMiniAppConfig()
    }

    @JvmStatic
    fun darkThemeFileExists(info: MiniAppInfo, path: String?) = File(dir(info), "theme.dark.json").isFile

    @JvmStatic
    fun lightThemeFileExists(info: MiniAppInfo, path: String?) = File(dir(info), "theme.json").isFile
}
