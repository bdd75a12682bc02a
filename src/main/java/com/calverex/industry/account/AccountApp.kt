/*
 * Routes account-module targets to screens and reacts to the global login event. On a login event,
 * invokeEvent reports account and project values read from KvManager, then fetches privacy
 * settings and stores each non-empty document URL. route maps a target string either to an
 * activity, launched through one shared intent, or to a page opened directly, after which it
 * returns early. The privacy, service agreement, third-party SDK and children's privacy openers
 * read back the keys that invokeEvent writes, so those pages depend on values the fetch stored
 * earlier or that the stores already hold.
 */
package com.calverex.industry.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.industry.account.activity.LoginActivity
import com.calverex.industry.account.activity.LoginFastTemplateOneActivity
import com.calverex.industry.account.activity.LoginTemplateOneActivity
import com.calverex.industry.account.activity.MyAccountActivity
import com.calverex.industry.account.activity.OrganizationActivity
import com.calverex.industry.account.activity.PrivacyAdvanceAuthActivity
import com.calverex.industry.account.activity.QRCodeAuthActivity
import com.calverex.industry.account.activity.SettingActivity
import com.calverex.industry.account.bean.PrivacyBean
import com.calverex.industry.account.business.PrivacyBusiness
import com.calverex.industry.account.util.KeyStoreManager
import com.calverex.industry.account.util.PrivacyUtil
import com.calverex.industry.base.util.openWebPage
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.account.api.AbsIndustryCustomApiService
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class AccountApp : ModuleApp() {

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        // Only a global_user_event whose bundle has login set to true does anything; a null bundle
        // or a missing login key yields null or false, so the event is ignored.
        if (TextUtils.equals("global_user_event", eventName) && bundle?.getBoolean("login") == true) {
            // Missing KV entries fall back to empty strings, so the report map always carries all
            // three keys.
            PrivacyUtil.reportPrivacyEvent(
                mapOf(
                    "account" to KvManager.getString("account_id", ""),
                    "projectName" to KvManager.getString("project_name", ""),
                    "projectCode" to KvManager.getString("project_code", ""),
                )
            )
            PrivacyBusiness()
                .fetchPrivacySetting(object : Business.ResultListener<PrivacyBean> {
                    // A failed fetch is ignored, and URLs stored earlier stay in place.
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: PrivacyBean?, apiName: String?) {}
                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: PrivacyBean?, apiName: String?) {
                        bizResult?.let {
                            val privacy = it.privacyUrl
                            val service = it.serviceUrl
                            val thirdSdk = it.thirdSdkUrl
                            val childrenPrivacy = it.childPrivacyUrl
                            // Privacy and service URLs go to both stores, while third-party SDK
                            // and children's privacy URLs go only to the secure store; null or
                            // empty values are skipped, so a blank response never overwrites a
                            // stored URL.
                            if (!TextUtils.isEmpty(privacy)) {
                                PreferencesUtil.set("common_config_privacy", privacy)
                                ThingSecurityPreferenceGlobalUtil.set("common_config_privacy", privacy)
                            }
                            if (!TextUtils.isEmpty(service)) {
                                PreferencesUtil.set("common_config_serviceagreement", service)
                                ThingSecurityPreferenceGlobalUtil.set("common_config_serviceagreement", service)
                            }
                            if (!TextUtils.isEmpty(thirdSdk)) {
                                ThingSecurityPreferenceGlobalUtil.set("common_config_third_sdk", thirdSdk)
                            }
                            if (!TextUtils.isEmpty(childrenPrivacy)) {
                                ThingSecurityPreferenceGlobalUtil.set("common_config_children_privacy", childrenPrivacy)
                            }
                        }
                    }
                })
        }
    }

    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        // An empty target returns before any intent is built.
        if (TextUtils.isEmpty(target)) return
        val intent = Intent()
        when (target) {
            "ty_industry_account_privacy" -> {
                intent.setClass(context, PrivacyAdvanceAuthActivity::class.java)
            }
            "industry_native_page_account_help" -> {
                // Help opens through UrlRouter rather than an activity, so it returns before the
                // shared intent launch below.
                UrlRouter.open(context, "tuyaSmart://helpCenter?feedback=0", Bundle())
                return
            }
            "industry_account_info", "industry_native_page_account_info" -> intent.setClass(context, MyAccountActivity::class.java)
            "industry_login" -> intent.setClass(context, resolveLoginActivity(context))
            "industry_setting", "industry_native_page_account_setting" -> intent.setClass(context, SettingActivity::class.java)
            "login_qrlogin" -> intent.setClass(context, QRCodeAuthActivity::class.java)
            "industry_organization_list" -> intent.setClass(context, OrganizationActivity::class.java)
            // Document pages open as web pages through the helpers below and return, so the shared
            // intent is not launched.
            PRIVACY_PAGE -> { openPrivacyPage(context); return }
            USER_PROTOCOL_PAGE -> { openServiceAgreementPage(context); return }
            THIRD_SDK_PAGE -> { openThirdSdkPage(context); return }
            "childPrivacyPage" -> { openChildPrivacyPage(context); return }
            else -> {}
        }
        // The caller's extras are copied onto the intent for the chosen activity.
        intent.putExtras(bundle)
        val isActivity = context is Activity
        if (!isActivity) {
            // A context that is not an activity has no task to start into, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK; this assignment replaces any other flags on the intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // A result is requested only when requestCode is positive and the context is an activity;
        // for example, requestCode 0 or an application context uses plain startActivity.
        if (requestCode > 0 && isActivity) {
            (context as Activity).startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }

    // Template "1" opens the fast login page when saved accounts exist
    private fun resolveLoginActivity(context: Context): Class<*> {
        // If a registered custom service reports isCustomEnabled as true, its activity class wins
        // and the template is not consulted.
        val custom = MicroServiceManager.getInstance().findService(AbsIndustryCustomApiService::class.java.name) as AbsIndustryCustomApiService?
        if (custom?.isCustomEnabled() == true) {
            return custom.getActivityClass()
        }
        // Any template value other than "1" selects LoginActivity.
        return when (context.getString(R.string.login_template_style)) {
            "1" -> {
                // When the caller is already the fast login page, this picks the standard
                // template-one page instead of reopening the fast page.
                if (KeyStoreManager().getAccountList(context).isNotEmpty() && context !is LoginFastTemplateOneActivity) {
                    LoginFastTemplateOneActivity::class.java
                } else {
                    LoginTemplateOneActivity::class.java
                }
            }
            else -> LoginActivity::class.java
        }
    }

    private fun openPrivacyPage(context: Context) {
        // The plain preference store is read first and the secure store is the fallback; if both
        // are empty, nothing opens.
        var url = PreferencesUtil.getString("common_config_privacy")
        if (TextUtils.isEmpty(url)) {
            url = ThingSecurityPreferenceGlobalUtil.getString("common_config_privacy")
        }
        if (TextUtils.isEmpty(url)) return
        val title = context.getString(R.string.privacy)
        context.openWebPage(url, title, false)
    }

    private fun openServiceAgreementPage(context: Context) {
        // Uses the same two-store lookup as the privacy page, keyed on the service agreement
        // entry.
        var url = PreferencesUtil.getString("common_config_serviceagreement")
        if (TextUtils.isEmpty(url)) {
            url = ThingSecurityPreferenceGlobalUtil.getString("common_config_serviceagreement")
        }
        if (TextUtils.isEmpty(url)) return
        val title = context.getString(R.string.service_agreement)
        context.openWebPage(url, title, false)
    }

    private fun openThirdSdkPage(context: Context) {
        // Only the secure store is read, and the page opens whenever the value is non-null.
        ThingSecurityPreferenceGlobalUtil.getString("common_config_third_sdk")?.let {
            val title = context.getString(R.string.third_sdk_service_content)
            context.openWebPage(it, title, false)
        }
    }

    private fun openChildPrivacyPage(context: Context) {
        ThingSecurityPreferenceGlobalUtil.getString("common_config_children_privacy")?.let {
            val title = context.getString(R.string.privacy_children_policy)
            context.openWebPage(it, title, false)
        }
    }

    companion object {
        /**
         * These strings must match the targets that callers pass to route.
         */
        private const val THIRD_SDK_PAGE = "thirdSdkPage"
        private const val PRIVACY_PAGE = "privacyPage"
        private const val USER_PROTOCOL_PAGE = "userProtocalPage"
    }
}
