/*
 * Decides whether the caller may continue or must first show the privacy-authorisation screen. A
 * cached per-user flag short-circuits the check. Otherwise a GET for user properties decides from
 * userDataPrivacy, and only the value "1" is cached.
 */
package com.ty.industry.account.util

import android.app.Activity
import android.content.Intent
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.interceptor.token.AccessTokenManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.uispecs.component.ProgressUtils
import com.ty.industry.account.activity.PrivacyAdvanceAuthActivity
import com.ty.industry.account.model.PropertiesBean

/**
 * openTo runs on a cached pass, on network failure, on "1" and on any unrecognised value. It does
 * not run on "0".
 */
fun checkPrivacyAndOpen(activity: Activity, openTo: (() -> Unit)? = null) {
    // The key prefixes the uid, so each user has a separate flag in KvManager.
    if (KvManager.getBoolean("${AccessTokenManager.getUid()}data_analysis_auth_key", false) == true) {
        openTo?.invoke()
        return
    }


    TYNetworkManager
        .newRequest(
            TYRequest(
                "GET",
                "/v1.0/iot-03/user/properties",
                null,
                null
            )
        )
        .asyncRequest(
            PropertiesBean::class.java,
            object : ResultListener<PropertiesBean?> {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    L.i(
                        "checkPrivacyAndOpen",
                        "getUserProperties onFailure errorCode:$errorCode, errorMsg:$errorMsg"
                    )
                    ProgressUtils.hideLoadingViewFullPage()
                    // A failed request still lets the user through, and nothing is cached, so the
                    // next call queries again.
                    openTo?.invoke()
                }

                override fun onSuccess(bizResult: PropertiesBean?) {
                    // The full-page loading view is hidden in both callbacks before any branching.
                    ProgressUtils.hideLoadingViewFullPage()
                    val value = bizResult?.userDataPrivacy
                    when (value) {
                        "1" -> {
                            KvManager.putBoolean("${AccessTokenManager.getUid()}data_analysis_auth_key", true)
                            openTo?.invoke()
                        }
                        "0" -> {
                            activity.startActivity(Intent(activity, PrivacyAdvanceAuthActivity::class.java))
                            // The calling activity finishes, so it is replaced by the
                            // authorisation screen rather than left under it.
                            activity.finish()
                        }
                        else -> {
                            // A null or unexpected value proceeds without caching, so the check
                            // repeats on the next call.
                            openTo?.invoke()
                        }
                    }
                }
            }
        )
}
