/*
 * Asks the backend whether a newer app build exists and, when it does, decides whether to show an
 * upgrade dialog. checkUpdate sends an async GET with the installed version name and the router
 * schema, and a successful reply goes to applyUpdateInfo. Three secure preferences are shared
 * state: whether an update exists, whether a level "1" prompt was shown, and which version was
 * last cached. A failed request changes no preference and does not run the callback.
 */
package com.calverex.industry.account.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.text.TextUtils
import com.calverex.industry.account.R
import com.calverex.industry.account.upload.bean.UpDateInfo
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil

object UpDateUtil {

    /**
     * Holds true only when the last reply had both a non-empty version and a url; other code reads
     * it through getHasNewVersionKey.
     */
    private var HAS_NEW_VERSION_KEY = "UPDATE_HAS_NEW_VERSION"


    /**
     * Together with CACHE_VERSION_KEY, this limits a level "1" prompt to one showing per version,
     * unless isAbout is true.
     */
    private var HAS_SHOW_KEY = "UPDATE_HAS_SHOW"
    private var CACHE_VERSION_KEY = "UPDATE_CACHE_VERSION"

    /**
     * Falls back to "0" when the context, package manager or package info is null, when
     * versionName is empty, or when the lookup throws.
     */
    private fun getVersionName(context: Context?): String {
        var result = "0"
        try {
            val packageInfo: PackageInfo? = if (context == null) {
                null
            } else {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    null
                } else {
                    val packageName = context.packageName
                    packageManager.getPackageInfo(packageName.orEmpty(), 0)
                }
            }

            val version = packageInfo?.versionName
            if (version != null && version.isNotEmpty()) {
                result = version
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    /**
     * When isAbout is true, a toast is shown if there is no update, and the level "0" and level
     * "1" suppression is bypassed.
     */
    private fun applyUpdateInfo(context: Context, upDateInfo: UpDateInfo, isAbout: Boolean, callback: (() -> Unit)?) {

        var hasNewVersion = !TextUtils.isEmpty(upDateInfo.version) && !TextUtils.isEmpty(upDateInfo.url)
        if (!hasNewVersion && isAbout) {
            ToastUtil.showToast(context, context.getString(R.string.update_no_new_version))
        }
        ThingSecurityPreferenceGlobalUtil.set(HAS_NEW_VERSION_KEY, hasNewVersion)
        // The callback runs after the flag is stored and before any dialog decision, so it can
        // read the fresh HAS_NEW_VERSION_KEY value.
        callback?.invoke()

        if (!hasNewVersion) return
        // A level "0" update only prompts when isAbout is true.
        if (upDateInfo.upgradeLevel == "0" && !isAbout) return

        val hasShow = ThingSecurityPreferenceGlobalUtil.getBoolean(HAS_SHOW_KEY)
        val cacheVersion = ThingSecurityPreferenceGlobalUtil.getString(CACHE_VERSION_KEY)

        // For example, if the level is "1", the cached version is "2.1", the reply is "2.1" and
        // hasShow is true, nothing is shown unless isAbout is true.
        if (upDateInfo.upgradeLevel == "1" && cacheVersion == upDateInfo.version) {
            if (hasShow && !isAbout) return
        }

        // Any level other than "1" clears the shown flag, so a later level "1" reply still prompts
        // once.
        if (upDateInfo.upgradeLevel == "1") {
            ThingSecurityPreferenceGlobalUtil.set(HAS_SHOW_KEY, true)
        } else {
            ThingSecurityPreferenceGlobalUtil.set(HAS_SHOW_KEY, false)
        }
        ThingSecurityPreferenceGlobalUtil.set(CACHE_VERSION_KEY, upDateInfo.version)
        // Level "3": no cancel button and the dialog cannot be dismissed
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context as Activity,
            upDateInfo.title,
            upDateInfo.message,
            context.getString(R.string.update_confirm),
            if (upDateInfo.upgradeLevel == "3") null else context.getString(R.string.update_cancel),
            upDateInfo.upgradeLevel != "3", upDateInfo.upgradeLevel != "3",
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any): Boolean {
                    return upDateInfo.upgradeLevel != "3"
                }

                override fun onConfirm(o: Any): Boolean {
                    // url is non-empty here because hasNewVersion was checked above; confirming
                    // opens it with an ACTION_VIEW intent.
                    var uri = Uri.parse(upDateInfo.url)
                    var intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                    return false
                }
            }
        )
    }


    fun getHasNewVersionKey() = HAS_NEW_VERSION_KEY

    fun checkUpdate(context: Context, isAbout: Boolean, callback: (() -> Unit)?) {

        // The schema appears both in the path and in the query parameters.
        val path = "/v1.0/iot-03/apps/${UrlRouter.getSchema()}/upgrade-info"

        val params = mapOf(
            "client_type" to "android",
            "version" to getVersionName(context),
            "schema" to UrlRouter.getSchema()
        )
        val bizRequest = BizRequest(
            "GET",
            path,
            null,
            params,
            true
        )
        IndustryNetworkManager.createRequest(bizRequest).requestAsync(UpDateInfo::class.java, object :
            ResultListener<UpDateInfo> {
            override fun onSuccess(bizResult: UpDateInfo) {
                applyUpdateInfo(context, bizResult, isAbout, callback)
            }

            override fun onFailure(errorCode: String, errorMsg: String) {

            }

        })
    }

}
