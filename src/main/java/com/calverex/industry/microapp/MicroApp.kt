/*
 * Module route handler that opens MoreMicroAppActivity for the "industry_more_micro_app" target,
 * copying any bundle into the intent; other targets, a null or empty target, or a null context do
 * nothing.
 */
package com.calverex.industry.microapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.industry.microapp.ui.activity.MoreMicroAppActivity
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class MicroApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        if (target.isNullOrEmpty()) return
        if (context == null) return
        when (target) {
            "industry_more_micro_app" -> {
                val intent = Intent(context, MoreMicroAppActivity::class.java)
                bundle?.let { intent.putExtras(it) }
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and
                // only an Activity can get a result back, so the requestCode is used only when it
                // is positive and the context is an Activity.
                val isActivity = context is Activity
                if (!isActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (requestCode > 0 && isActivity) {
                    (context as Activity).startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }
}
