/*
 * Routes a target name to a device-kit screen: "hybrid_debug" and "industry_main_old_page" pick an
 * activity class, any bundle is copied in as extras, and the launch mode depends on whether the
 * caller's context is an activity.
 */
package com.calverex.industry.devkit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.industry.devkit.ui.HybridDebugActivity
import com.calverex.industry.devkit.ui.OldMainActivity
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class DevKitApp : ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // A null or empty target or a null context makes routing a no-op.
        if (target.isNullOrEmpty() || context == null) return
        val intent = Intent()
        when (target) {
            "hybrid_debug" -> {
                intent.setClass(context, HybridDebugActivity::class.java)
            }
            "industry_main_old_page" -> {
                intent.setClass(context, OldMainActivity::class.java)
            }
        }
        bundle?.let { intent.putExtras(it) }
        val isActivity = context is Activity
        // A non-activity context, such as an application context, needs a new task to start an
        // activity from.
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // A result is requested only when requestCode is positive and the context is an activity;
        // otherwise a plain start is used.
        if (requestCode > 0 && isActivity) {
            (context as Activity).startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }

}
