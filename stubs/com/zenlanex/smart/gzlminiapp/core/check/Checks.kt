/* Stand-ins for the mini-program runtime's launch check (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.packager.GZLResourcePackageManager

enum class CheckAction { SUCCESS, WAITING, FAILED }

/**
 * The main entrance check: the mini app an entry opens is the launch bundle's "miniAppId", else the entry itself;
 * its local package is checked (and launched), then the app is registered under its id and entry (a tab's preloaded
 * app under "TAB_MINI", to be switched to on its first show). The result always comes through the callback.
 */
class GZLMainEntranceCheck : BaseEntranceCheck() {
    override fun check(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<Any>?>): CheckAction {
        val app = builder.miniApp ?: return CheckAction.FAILED
        val id = app.bundle.getString("miniAppId") ?: app.entryPage ?: return CheckAction.FAILED
        app.setMiniAppId(id)
        app.bundle.putString("miniAppId", id)
        if (builder.miniAppInfo == null) builder.miniAppInfo = MiniAppInfo().apply { miniAppId = id }
        val result = GZLResourcePackageManager(CheckBuilder.newBuilder(app).also { it.miniAppInfo = builder.miniAppInfo }).checkAndDownload()
        if (result.isSuccess && builder.preloaded) app.setLaunchMode(1)
        if (result.isSuccess) GZLMiniAppManager.getInstance().registerMiniApp(id, if (builder.preloaded) "TAB_MINI" else app.entryPage, app)
        @Suppress("UNCHECKED_CAST")
        callback.onResult(result as GZLCheckResult<Any>)
        return if (result.isSuccess) CheckAction.SUCCESS else CheckAction.WAITING
    }
}
