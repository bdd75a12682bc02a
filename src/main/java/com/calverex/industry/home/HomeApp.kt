/*
 * Module entry point that reacts to app-wide events and opens screens by target name. A global
 * user event whose bundle says login is true makes it ask the user plugin to query all business
 * domains; the outcome is only logged. route knows a single target, which starts MainActivity with
 * the caller's extras, and does nothing for any other target.
 */
package com.calverex.industry.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.calverex.industry.home.main.MainActivity
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class HomeApp : ModuleApp() {

    companion object {

    }

    /**
     * 刷新所有服务器（云端）
     */
    private fun refreshBizDomains() {
        // If the plugin service or its user instance is null, the run block is skipped and no
        // query is made.
        val pluginService = PluginManager.service(IThingUserPlugin::class.java)
        pluginService?.userInstance?.run {
            queryAllBizDomains(object : IQurryDomainCallback {
                override fun onError(code: String?, error: String?) {
                    L.e("HomeApp", "queryAllBizDomains onError")
                }

                override fun onSuccess(domain: String?) {
                    L.i("HomeApp", "queryAllBizDomains onSuccess")
                }

            })
        }
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        // TextUtils.equals treats a null eventName as no match, so other events and null names
        // fall through.
        if (TextUtils.equals(eventName, "global_user_event")) {
            val data = bundle ?: return
            // Bundle.getBoolean gives false when the "login" key is missing, so only an explicit
            // true triggers the refresh.
            data.getBoolean("login").let {
                if (it) {
                    refreshBizDomains()
                }
            }
        }
    }

    /**
     * Only "ty_industry_main_activity" is handled; an empty target returns early, and any other
     * name is ignored.
     */
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        if (TextUtils.isEmpty(target)) {
            return
        }
        when (target) {
            "ty_industry_main_activity" -> {
                val intent = Intent(context, MainActivity::class.java)
                if (null != bundle) {
                    intent.putExtras(bundle)
                }
                val isActivity = context is Activity
                // Starting an activity from a non-Activity context, such as the application
                // context, needs FLAG_ACTIVITY_NEW_TASK.
                if (!isActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // A result is requested only when requestCode is positive and the context is an
                // Activity; a requestCode of 0 or -1 gives a plain start.
                if (requestCode > 0 && isActivity) {
                    (context as Activity).startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
            else -> {

            }
        }
    }

}
