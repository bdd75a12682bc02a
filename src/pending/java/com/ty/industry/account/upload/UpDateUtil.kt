/*
 * Asks a server endpoint whether a newer app build exists and may show a dialog that opens the
 * download URL. update sends the current version name, client type and schema, then passes any
 * non-null result to upDateSuccess. upDateSuccess stores three global preference values: whether a
 * new version exists, whether the prompt was shown, and the version that was cached. Later checks
 * read these values to decide whether to show the dialog again. The optional callback runs after
 * the new-version flag is stored, before any dialog decision.
 */
package com.ty.industry.account.upload

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil
import com.ty.industry.account.R
import com.ty.industry.account.upload.bean.UpDateInfo
import com.ty.industry.tools.widget.dialog.DialogHelper

object UpDateUtil {
    /**
     * Preference keys read and written by upDateSuccess.
     */
    var UPDATE_HAS_NEW_VERSION = "UPDATE_HAS_NEW_VERSION"
    var UPDATE_HAS_SHOW = "UPDATE_HAS_SHOW"
    var UPDATE_CACHE_VERSION = "UPDATE_CACHE_VERSION"

    /**
     * 检查app更新
     * @param isAbout 是否关于页面
     * @param callback [(() -> Unit)?] 回调
     */
    fun update(context: Context, isAbout: Boolean = false, callback: (() -> Unit)? = null) {
        TYNetworkManager
            .newRequest(
                TYRequest(
                    "GET",
                    "/v1.0/iot-03/apps/tyindustry/upgrade-info",
                    null,
                    mapOf("client_type" to "android", "version" to getAppVersionName(context), "schema" to
                            "tyindustry"),
                    true
                )
            )
            .asyncRequest(
                UpDateInfo::class.java,
                object : ResultListener<UpDateInfo?> {
                    // Failures are ignored: no toast, no stored flag, and the callback is not
                    // invoked.
                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                    }

                    override fun onSuccess(bizResult: UpDateInfo?) {
                        // A null result does nothing, so the callback is skipped in that case too.
                        bizResult?.let { upDateSuccess(context, it, isAbout, callback) }
                    }

                })
    }

    /**
     *  接口更新返回成功
     */
    private fun upDateSuccess(
        context: Context,
        upDateInfo: UpDateInfo,
        isAbout: Boolean,
        callback: (() -> Unit)? = null,
    ) {
        // A new version counts only when both version and url are non-empty.
        val isNewVersion = !TextUtils.isEmpty(upDateInfo.version) && !TextUtils.isEmpty(upDateInfo.url)
        // The "no update" toast is shown only when the check comes from the about page.
        if (!isNewVersion && isAbout) {
            ToastUtil.showToast(context, context.getString(R.string.industry_device_detail_no_updated))
        }
        PreferencesGlobalUtil.set(UPDATE_HAS_NEW_VERSION, isNewVersion)
        // The callback runs whether or not a new version exists.
        callback?.invoke()
        if (!isNewVersion) return
        // Level "0" updates are offered only from the about page.
        if (upDateInfo.upgrade_level == "0" && !isAbout) return
        val hasShow = PreferencesGlobalUtil.getBoolean(UPDATE_HAS_SHOW)
        val cacheVersion = PreferencesGlobalUtil.getString(UPDATE_CACHE_VERSION)
        // For level "1", the dialog is suppressed outside the about page once it has been shown
        // for the same cached version.
        if (upDateInfo.upgrade_level == "1" && cacheVersion.equals(upDateInfo.version)) {
            // 如果不是关于页面，并且已经显示过就不显示弹框
            if (!isAbout && hasShow) return
        }
        // Only level "1" marks the prompt as shown. Any other level resets the flag, so a later
        // level "1" check for that version shows the dialog again.
        if (upDateInfo.upgrade_level == "1") {
            PreferencesGlobalUtil.set(UPDATE_HAS_SHOW, true)
        } else {
            PreferencesGlobalUtil.set(UPDATE_HAS_SHOW, false)
        }
        PreferencesGlobalUtil.set(UPDATE_CACHE_VERSION, upDateInfo.version)
        // For level "3" the dialog has no cancel button and cannot be dismissed by back or by
        // touching outside it.
        DialogHelper.DialogBuilder(context)
            .title(R.string.industry_upload_title)
            .content(R.string.industry_upload_content)
            .positive(R.string.industry_update)
            .negative(if(upDateInfo.upgrade_level == "3") null else context.getString(R.string.industry_dialog_cancel))
            .canceledOnTouchOutside(upDateInfo.upgrade_level != "3")
            .cancelable(upDateInfo.upgrade_level != "3")
            .onNegativeClickListener { upDateInfo.upgrade_level != "3" }
            .onPositiveClickListener {
                // The server-supplied url is opened with ACTION_VIEW.
                val uri = Uri.parse(upDateInfo.url)
                val intent = Intent(Intent.ACTION_VIEW,uri)
                context.startActivity(intent)
                false
            }
            .build().show()

    }

    /**
     * 获取当前App版本号
     */
    private fun getAppVersionName(context: Context): String? {
        // Falls back to "0" when the version name is empty or missing, or when the lookup throws.
        var ver: String? = "0"
        try {
            val packageInfo = context.packageManager?.getPackageInfo(context.packageName?:"", 0)
            val temp = packageInfo?.versionName?:""
            if (temp.isNotEmpty()) ver = temp
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ver
    }
}
