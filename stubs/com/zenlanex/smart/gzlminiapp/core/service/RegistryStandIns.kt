/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import androidx.fragment.app.Fragment
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment
import java.io.File

class GZLLangDebugServiceImpl : MicroService()

class GZLMiniAppEventBusServiceImpl : MicroService()

class GZLMiniAppServiceImpl : MicroService()

class GZLMiniAppUIConfigServiceImpl : MicroService()

class MiniAppBasePluginServiceImpl : MicroService()

/** The mini apps' cache is one folder of the app's files. */
class MiniAppClearCacheServiceImpl : AbsMiniAppClearCacheService() {
    private fun dir() = File(MicroContext.getApplication().filesDir, "miniapp")

    override fun s0() {
        dir().deleteRecursively()
    }

    override fun t0(): List<String> = listOf(dir().path)
}

class MiniAppExtApiServiceImpl : MicroService()

class MiniAppExtInfoServiceImpl : MicroService()

/** A mini-app tab is the runtime's embedding fragment in tab mode, told when its tab is shown or left. */
class MiniAppFragmentServiceImpl : AbsMiniAppFragmentService() {
    var activeCode: String? = null
    private val fragments = HashMap<String, GZLExternalFragment>()

    override fun createMiniAppFragment(uniqueCode: String): Fragment =
        GZLExternalFragment.createWithSameContainer(uniqueCode, true).also { fragments[uniqueCode] = it }

    override fun u0(uniqueCode: String) {
        activeCode = uniqueCode
        fragments[uniqueCode]?.takeIf { it.isAdded }?.onShow()
    }

    override fun v0(uniqueCode: String) {
        if (activeCode == uniqueCode) activeCode = null
        fragments[uniqueCode]?.takeIf { it.isAdded }?.onHide()
    }
}

class MiniAppInterfaceServiceImpl : MicroService()

class MiniAppLifeCycleListenerImp : MicroService()

class MiniAppMixFragmentServiceImpl : MicroService()

class MiniAppOpenCacheServiceImpl : MicroService()

class MiniAppPermissionServiceImpl : MicroService()

class MiniAppPluginServiceImpl : MicroService()

/** No mini-app engine runs here: a preload only records the mini app as ready. */
class MiniAppPreServiceImpl : AbsMiniAppPreService() {
    val preloaded = mutableSetOf<String>()

    override fun preloadMiniApp(appId: String, version: String?, extra: Any?) {
        preloaded.add(appId)
    }
}

class MiniAppResourceServiceImpl : MicroService()

class MiniAppUtilServiceImpl : MicroService()

class MiniAppVersionServiceImpl : MicroService()
