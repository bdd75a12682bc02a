/*
 * Stand-ins for the mini-program runtime's app registry, package store, context and board menus (the runtime is a
 * host program not in this build). No JS engine runs here: a mini app is created without one, with a page manager
 * whose pages are plain web views.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.view.GZLWebViewPage
import java.io.File

/** The running mini apps by id and key (an entry, or "TAB_MINI" for the tab's shared one), and the one in front. */
class GZLMiniAppManager private constructor() {
    private val apps = LinkedHashMap<String, MiniApp>()
    private var current: MiniApp? = null

    fun getCurrentMiniApp() = current

    fun setCurrentMiniApp(app: MiniApp?) {
        current = app
    }

    private fun key(id: String?, key: String?) = "$id|$key"

    fun obtainMiniApp(create: Boolean): MiniApp? = if (create) MiniApp(null, PageManager()) else null

    fun registerMiniApp(id: String?, key: String?, app: MiniApp?) {
        if (app != null) apps[key(id, key)] = app
    }

    fun findMiniApp(id: String?, key: String?): MiniApp? = apps[key(id, key)]

    /** By id and key, else the first of that id. */
    fun getMiniApp(id: String?, key: String?): MiniApp? = findMiniApp(id, key) ?: apps.values.firstOrNull { it.miniAppId == id }

    fun removeMiniApp(id: String?, key: String?) {
        apps.remove(key(id, key))
    }

    fun onServiceLoaded(app: MiniApp) {}

    /** Each page of a mini app is a plain web view. */
    private class PageManager : IWebViewPageManager {
        private val pages = LinkedHashMap<String, GZLWebViewPage>()

        override fun createWebViewPage(appId: String?, isFunction: Boolean): IWebViewPage =
            GZLWebViewPage(MicroContext.getApplication(), "page${pages.size + 1}").also { pages[it.pageId] = it }

        override fun getWebViewPage(pageId: String?): IWebViewPage? = pages[pageId]
        override fun publishEvent(event: String?, type: Int, parameter: Any?) {}
        override fun publishPageEvent(webViewId: String?, type: Int, pages: String?) {}
        override fun removePage(webViewId: String?, isUnload: Boolean) {
            pages.remove(webViewId)
        }

        override fun removeAllPages() = pages.clear()
        override fun bindAppView(miniAppId: String?, appViewId: String?) {}
        override fun deletePage(pageId: String?) {
            pages.remove(pageId)
        }

        override fun showPage(webViewId: String?) {}
    }

    companion object {
        private val INSTANCE = GZLMiniAppManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

/** A mini app's local package is its folder; no download service is in this build. */
class GZLMiniAppPackage {
    /** 0: no package, 2: a package with its app.json. */
    fun getPackageStatus(builder: BaseEntranceCheck.CheckBuilder): Int =
        if (File(GZLSandboxMiniApp.getInstance().getMiniAppPath(builder.miniAppId), "app.json").exists()) 2 else 0

    fun downloadPackage(builder: BaseEntranceCheck.CheckBuilder, info: MiniAppInfo?, version: String?, update: Boolean) =
        GZLCheckResult<MiniAppInfo>(false, "10001", "package ${builder.miniAppId} is not available")
}

/** The launch bundle, the context and activity a mini app runs in. */
class GZLContextManager(private val miniApp: MiniApp) {
    private var bundle = Bundle()
    private var context: Context? = null
    var activity: Activity? = null
    var debugMode = false

    fun getBundle() = bundle

    fun setBundle(b: Bundle?) {
        bundle = b ?: Bundle()
    }

    fun setContext(c: Context?) {
        context = c
    }

    fun getMiniAppContext() = MiniAppContext(activity ?: context, miniApp)

    fun clear() {
        bundle = Bundle()
        activity = null
    }

    fun onActivityPaused(a: Activity?) {}

    fun onActivityResult(a: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onRequestPermissionsResult(a: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
}

/** The mini app's menu board; this build adds no board items. */
class GZLBoardMenuManager {
    companion object {
        @JvmStatic
        fun create() = GZLBoardMenuManager()
    }
}

interface IGZLBoardRedBotManger

class GZLBoardRedBotManager(private val miniApp: MiniApp) : IGZLBoardRedBotManger {
    companion object {
        fun create(miniApp: MiniApp): IGZLBoardRedBotManger = GZLBoardRedBotManager(miniApp)
    }
}
