/*
 * Checks whether the current user has authorised data analysis before running callback. A true
 * flag cached under a per-user key skips the network. Otherwise a user-setting request runs
 * asynchronously and its result picks a branch. Value 1 caches the flag and runs the callback.
 * Value 0 either routes to the privacy page or runs the callback, depending on a pack config
 * switch. Any other value or a failed request only runs the callback.
 */
package com.calverex.industry.base.util

import android.app.Activity
import android.os.Bundle
import com.calverex.industry.base.bean.PropertiesBean
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * 校验数据分析授权
 * @param callback 成功回调，授权是否成功，用户已经授权/成功授权（或者请求失败）/检查接口拉取失败，都会回调该接口
 */
fun checkPrivacyAndOpen(
    activity: Activity,
    oemSaasId: Long = -1L,
    callback: (() -> Unit)? = null
) {
    // The key is per user: uid plus a fixed suffix, so each account caches its own authorisation.
    val key =
        AccessTokenManager.instance.getUid() + "data_analysis_auth_key"
    // On the cached path the callback runs synchronously, before this function returns; on the
    // network path it runs later from the listener.
    if (KvManager.getBoolean(
            key,
            false
        )
    ) {
        //已完成数据分析授权
        callback?.invoke()
    } else {
        //数据授权检测接口
        IndustryNetworkManager.createRequest(
            BizRequest("GET", "/v1.0/iot-03/app/users/user-setting", null, null)
        )
            .requestAsync(
                PropertiesBean::class.java,
                object : ResultListener<PropertiesBean> {
                    override fun onSuccess(bizResult: PropertiesBean) {
                        // Only 1 is cached, so after 0 or any other value the request is repeated
                        // on every call.
                        when (bizResult.userDataPrivacy) {
                            0 -> {
                                // When this switch is on, the callback is not invoked here; the
                                // privacy page is opened instead.
                                if (
                                    PackConfig.a(
                                        "is_privacy_settings_launch_show",
                                        false
                                    )
                                ) {
                                    //跳转至数据与隐私授权页
                                    val bundle = Bundle()
                                    // oemSaasId is forwarded unchanged, including the default -1
                                    // when the caller gives none.
                                    bundle.putLong("intent_oem_saas_id", oemSaasId)
                                    UrlRouter.d(
                                        UrlBuilder(
                                            activity,
                                            "ty_industry_account_privacy"
                                        ).b(bundle)
                                    )
                                } else {
                                    callback?.invoke()
                                }
                            }

                            1 -> {
                                // The uid is read again at response time, so this key matches the
                                // one checked above only if the user has not changed while the
                                // request was pending.
                                KvManager.putBoolean(
                                    AccessTokenManager.instance.getUid() + "data_analysis_auth_key",
                                    true
                                )
                                callback?.invoke()
                            }

                            else -> {
                                callback?.invoke()
                            }
                        }
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        L.i(
                            "checkPrivacyAndOpen",
                            "getUserProperties onFailure errorCode:$errorCode, errorMsg:$errorMsg"
                        )
                        // A failed check does not block the caller: it logs and continues as if
                        // authorised, without caching.
                        callback?.invoke()
                    }
                }
            )
    }
}
