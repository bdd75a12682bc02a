/*
 * Opens the login screen. The activity comes from a registered custom service if one is found and
 * enabled, and otherwise from a string resource and the saved account list. startLogin builds the
 * intent, copies any caller extras, adds the killOther marker and starts it.
 */
package com.calverex.industry.account.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.industry.account.R
import com.calverex.industry.account.activity.LoginActivity
import com.calverex.industry.account.activity.LoginFastTemplateOneActivity
import com.calverex.industry.account.activity.LoginTemplateOneActivity
import com.calverex.industry.account.util.KeyStoreManager
import com.calverex.smart.account.api.AbsIndustryCustomApiService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.login.AbsCustomLoginModuleService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class IndustryLoginModuleService : AbsCustomLoginModuleService() {

    /**
     * 1.项目app自定义使用AbsIndustryCustomApiService
     * 2.如果没有在AbsIndustryCustomApiService中指定
     *     a. 如果指定login_template_style为0,使用标准登录
     *     b. 如果指定login_template_style为1,根据项目账号列表中是否有记录指向LoginTemplateOneActivity或者LoginFastTemplateOneActivity
     */
    private fun resolveLoginActivity(context: Context): Class<*> {
        // Looks the service up by class name. If nothing is registered, or the object found has
        // another type, the as? cast yields null and the resource-based choice below applies.
        val service = (MicroServiceManager.getInstance()
            .findService(AbsIndustryCustomApiService::class.java.name) as? AbsIndustryCustomApiService)
        if (service != null && service.isCustomEnabled()) {
            return service.getActivityClass()
        }

        // "0", and any value other than "0" or "1", leads to the standard LoginActivity.
        return when (context.getString(R.string.login_template_style)) {
            "0" -> LoginActivity::class.java
            "1" -> {
                val keyStoreManager = KeyStoreManager()
                // With no stored accounts the full template screen opens; with one or more, the
                // fast template screen opens.
                if (keyStoreManager.getAccountList(context).isEmpty()) {
                    LoginTemplateOneActivity::class.java
                } else {
                    LoginFastTemplateOneActivity::class.java
                }
            }

            else -> LoginActivity::class.java

        }
    }

    override fun startLogin(context: Context?, bundle: Bundle?) {
        // A null context ends the call without starting anything.
        val ctx = context ?: return
        val intent = Intent(ctx, resolveLoginActivity(ctx))
        bundle?.apply {
            intent.putExtras(this)
        }
        // Set after the bundle is copied, so it overwrites any "killOther" value the caller
        // supplied.
        intent.putExtra("killOther", "true")
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (ctx !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        ctx.startActivity(intent)
    }

}
