/* Stand-ins for the mini-program runtime's language data pieces (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File

/** One language file: its language and the texts by language. */
class I18NData {
    var langKey: String? = null
    var langContent: JSONObject? = null
}

object GZLPanelI18n {
    /** A device panel's language file, by mini app, product and the panel's publish time. */
    @JvmStatic
    fun getI18nFile(miniAppId: String?, productId: String?, timestamp: Long): String =
        File(GZLSandboxMiniApp.getInstance().getMiniAppPath("panel_i18n"), "${miniAppId}_${productId}_$timestamp.json").path
}

object GZLI18nKeyDebugUtils {
    /** Key debugging (showing keys for texts) is off in this build: the data is kept as sent. */
    @JvmStatic
    fun processLangData(data: String?, keys: Any?, miniAppId: String): String? = data
}
