/*
 * Routes one target name to the security home screen, copying the bundle's extras onto the intent,
 * and ignores every other target.
 */
package com.calverex.security.armed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.security.armed.ui.activity.SecurityHomeActivity
import com.calverex.smart.api.module.ModuleApp

/** The home-security bundle's module: its route opens the security home page. */
class ArmedApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        if (target != "thing_home_security_page") return
        val intent = Intent(context, SecurityHomeActivity::class.java).putExtras(bundle)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
