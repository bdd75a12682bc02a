/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on, but the log upload module sends
 * the app's recent log to the cloud.
 */
package com.calverex.smart.logupload

import android.content.Context
import android.os.Bundle
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.http.CloudTransport
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class AppStartPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}

class LogUploadModuleApp : ModuleApp() {
    /** Action "doLogUpload": the process's recent log lines (none where logcat can't be run) go to the cloud. */
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        if (bundle.getString("action") != "doLogUpload") return
        CloudTransport.WORKERS.execute {
            val log = runCatching { Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-t", "500")).inputStream.bufferedReader().readText() }
            CloudTransport.send(ApiParams("thing.m.app.log.upload", "1.0").apply { putPostData("log", log.getOrDefault("")) })
        }
    }
}

class LogUploadPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}

class LogUploaderServiceImpl : MicroService()
