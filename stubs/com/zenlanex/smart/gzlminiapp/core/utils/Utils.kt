/* Stand-ins for the mini-program runtime's helpers (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.calverex.smart.api.MicroContext
import com.calverex.smart.utils.CommonUtil
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.callback.MiniAppLaunchListener
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.view.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.core.view.PageConfig
import java.io.File

object GZLFunctionalUtils {
    /** Functional pages are the runtime's own, addressed as "functional://...". */
    fun isFunctionalPage(path: String?) = path?.startsWith("functional://") == true
}

class GZLHalfPageManager(private val miniApp: MiniApp) {
    fun release() {}
}

object GZLMiniAppUtil {
    /** No debug console ships with this build. */
    @JvmStatic
    fun getVConsoleScript(miniApp: MiniApp): String = ""

    @JvmStatic
    fun stripQuery(path: String?): String = path?.substringBefore('?') ?: ""

    /** A package is downloaded when the mini app's folder holds no app.json. */
    @JvmStatic
    fun isNeedDownload(info: MiniAppInfo, route: String?, pageVisible: Boolean, path: String?): Boolean =
        !File(GZLSandboxMiniApp.getInstance().getMiniAppPath(info.miniAppId), "app.json").exists()
}

object ListUtils {
    @JvmStatic
    fun isEmpty(list: Collection<*>?) = list.isNullOrEmpty()
}

object MemoryUtil {
    @JvmStatic
    fun checkMemory() {}
}

object MiniAppLaunchManager {
    private val listeners = HashMap<String?, MutableList<MiniAppLaunchListener?>>()

    @JvmStatic
    fun getLaunchListeners(miniAppId: String?): MutableList<MiniAppLaunchListener?>? = listeners[miniAppId]
}

/** Tells the runtime's lifecycle listeners; none is registered in this build, so each event is logged. */
class MiniAppLifeCycleListenerManager private constructor() {
    private fun log(event: String, id: String?) = com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog.info("MiniAppLifeCycle", "$event $id")

    fun onFirstPageShown(id: String?, bundle: Bundle?) = log("firstPageShown", id)
    fun onUnload(id: String?, bundle: Bundle?) = log("unload", id)
    fun onShow(id: String?, bundle: Bundle?) = log("show", id)
    fun onHide(id: String?, bundle: Bundle?) = log("hide", id)
    fun notifyTabSwitch(id: String?, bundle: Bundle?) = log("tabSwitch", id)
    fun notifyResume(id: String?, bundle: Bundle?) = log("resume", id)

    companion object {
        private val INSTANCE = MiniAppLifeCycleListenerManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

class MiniAppPerformanceDataUtil private constructor() {
    private val packageCost = HashMap<String?, Long>()

    fun getPackageLoadCost(miniAppId: String?): Long = packageCost[miniAppId] ?: 0L

    companion object {
        private val INSTANCE = MiniAppPerformanceDataUtil()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

/** The pages a mini app has open, per mini app and entry, and the activities showing them. */
class MiniAppStackUtil private constructor() {
    val pages = ArrayList<Pair<String?, String?>>()
    private val activities = ArrayList<Activity>()

    fun pushPage(pageId: String?, pagePath: String?, activity: Activity?) {
        pages.add(pageId to pagePath)
        if (activity != null && activity !in activities) activities.add(activity)
    }

    fun removeActivity(activity: Activity?) {
        activities.remove(activity)
    }

    companion object {
        private val stacks = HashMap<String, MiniAppStackUtil>()

        @JvmStatic
        fun getInstance(miniAppId: String?, extraId: String?) = stacks.getOrPut("$miniAppId/$extraId") { MiniAppStackUtil() }
    }
}

object MiniAppThemeUtil {
    /** Titles the bar from the page's config. */
    @JvmStatic
    fun applyNavigationStyle(miniApp: MiniApp?, config: PageConfig, bar: GZLNavigationBar?, updateTitle: Boolean?) {
        if (updateTitle == true) bar?.setTitle(config.navigationBarTitleText)
    }
}

object StatusBarUtil {
    @JvmStatic
    fun setStatusBarStyle(activity: Activity?, miniAppId: String?) {
        if (activity != null) CommonUtil.setStatusBarColor(activity, android.graphics.Color.WHITE, true, true)
    }
}

object ToastUtils {
    private fun toast(text: CharSequence) = Toast.makeText(MicroContext.getApplication(), text, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun show(res: Int) = toast(MicroContext.getApplication().getString(res))

    @JvmStatic
    fun showResToast(res: Int) = show(res)

    @JvmStatic
    fun showToast(text: String) = toast(text)
}

object GZLColorUtil {
    @JvmStatic
    fun colorToString(color: Int) = String.format("#%08X", color)
}

object GZLFileUtils {
    @JvmStatic
    fun readFile(path: String?): String? = path?.let { File(it) }?.takeIf { it.isFile }?.readText()

    /** Writes the bytes, creating the folders on the way. */
    @JvmStatic
    fun writeFile(data: ByteArray, path: String?): Boolean = try {
        File(path!!).apply { parentFile?.mkdirs() }.writeBytes(data)
        true
    } catch (e: Exception) {
        false
    }
}
