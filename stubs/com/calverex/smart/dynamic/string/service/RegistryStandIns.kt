/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.dynamic.string.service

import com.calverex.smart.api.module.ModuleApp
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.network.http.CloudTransport
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The dynamic-string SDK's language debugging: a language pack (language -> key -> text) is downloaded from the
 * address given and kept in memory; leaving debugging drops it; restarting or applying a language starts the app's
 * launcher activity again in a new task.
 */
class AbsLanguageDebugServiceImpl : AbsLanguageDebugService() {
    private val packs = mutableMapOf<String, Any?>()
    var showKeys = false
        private set

    override fun s0(): String = "app"

    override fun t0(): Map<String, Any?> = packs

    override fun u0(url: String?, callback: LoadCallback?) {
        CloudTransport.WORKERS.execute {
            val loaded = runCatching {
                OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { JSON.parseObject(it.body!!.string()) }
            }.getOrNull()?.let { it.getJSONObject("result") ?: it }
            CloudTransport.onMain {
                if (loaded != null) {
                    packs.clear()
                    packs.putAll(loaded)
                }
                callback?.a(loaded != null)
            }
        }
    }

    override fun v0() {
        packs.clear()
        showKeys = false
    }

    override fun w0() {
        val app = MicroContext.getApplication()
        app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?.let { app.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)) }
    }

    override fun x0() = w0()

    override fun y0(showKeys: Boolean) {
        this.showKeys = showKeys
    }
}

class DynamicEventApp : ModuleApp()
