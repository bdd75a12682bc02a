/*
 * route maps three target names to activities and starts the chosen one; any other target returns
 * without starting anything.
 */
package com.calverex.industry.saas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.industry.saas.ui.activity.LostSaasSelectActivity
import com.calverex.industry.saas.ui.activity.SaaSSelectActivity
import com.calverex.industry.saas.ui.activity.SaasToggleActivity
import com.calverex.smart.api.module.ModuleApp

/** Opens the SaaS screens with the caller's extras: choose after login, choose again when lost, switch. */
class IndustrySaasModule : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        val page = when (target) {
            "industry_saas_selected" -> SaaSSelectActivity::class.java
            "industry_lost_saas_selected" -> LostSaasSelectActivity::class.java
            "industry_saas_toggle" -> SaasToggleActivity::class.java
            else -> return
        }
        val intent = Intent(context, page).putExtras(bundle ?: Bundle())
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A result is asked for only from an activity with a positive request code. A requestCode
        // of 0 or -1 simply starts the page, and a non-activity context never waits for a result.
        if (context is Activity && requestCode > 0) context.startActivityForResult(intent, requestCode)
        else context.startActivity(intent)
    }
}
