/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.jsbridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class BrowserWhiteModuleApp : ModuleApp()

/** The vendor's web browser route ("thingweb"): the page ("Uri", "Title") opens in the app's own web container. */
class HyBridBrowserApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(context, MicroAppWebActivity::class.java).putExtras(bundle ?: Bundle())
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

class WebWhiteListPipeline : AbstractPipeLineRunnable() {
    override fun run() {}
}
