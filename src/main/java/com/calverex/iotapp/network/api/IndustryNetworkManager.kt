/*
 * Holds process-wide network settings in a companion object: the application context, client
 * credentials and a region host that is mirrored into highway storage. initialize must run before
 * anything reads the lateinit fields, or those reads throw. It optionally sets the host, saves an
 * existing token pair again through AccessTokenManager, and registers a listener that persists
 * every refreshed token. createRequest then gives each BizRequest the host resolved from memory or
 * storage and wraps it in BizRequestImpl.
 */
package com.calverex.iotapp.network.api

import android.content.Context
import android.text.TextUtils
import com.calverex.iotapp.highway.IHighwayStorage
import com.calverex.iotapp.highway.IHighwayStorageImpl
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.request.BizRequestImpl
import com.calverex.iotapp.network.request.IBizRequest
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.bean.TokenBean
import com.calverex.smart.android.network.highway.HighwayBusiness
import kotlin.jvm.JvmStatic

class IndustryNetworkManager {
    companion object {
        lateinit var application: Context
        lateinit var clientId: String
        lateinit var clientSecret: String

        /**
         * An empty value means the host is not known in memory, so resolveRegionHost falls back to
         * storage.
         */
        private var regionHost: String = ""

        private val highwayStorage: IHighwayStorage = IHighwayStorageImpl()

        @JvmStatic
        fun setRegionHost(regionHost: String) {
            this.regionHost = regionHost
            // The host is also written to storage so a later resolve can recover it while the
            // in-memory value is empty.
            highwayStorage.setBaseUrl(regionHost)
        }

        @JvmStatic
        fun resolveRegionHost(): String {
            // The stored value is cached in memory. If storage also gives an empty string, the
            // next call reads storage again.
            regionHost = if (TextUtils.isEmpty(regionHost)) {
                highwayStorage.getBaseUrl()
            } else {
                regionHost
            }
            return regionHost
        }

        @JvmStatic
        fun initialize(
            context: Context,
            clientId: String,
            clientSecret: String,
            defaultRegionHost: String
        ) {
            application = context.applicationContext
            this.clientId = clientId
            this.clientSecret = clientSecret
            // An empty default leaves any host already in storage in effect.
            if (!TextUtils.isEmpty(defaultRegionHost)) setRegionHost(defaultRegionHost)
            // The pair is saved again only when both tokens are non-empty.
            if (!TextUtils.isEmpty(AccessTokenManager.getAccessToken()) &&
                !TextUtils.isEmpty(AccessTokenManager.getRefreshToken())
            ) {
                //初始化后将旧的token缓存到Highway
                AccessTokenManager.saveToken(AccessTokenManager.getTokenBean())
            }
            // A successful refresh persists the new bean through saveToken; a failed refresh is
            // only logged.
            ThingSmartNetWork.setTokenRefreshedListener(object : HighwayBusiness.OnTokenRefreshedListener{
                override fun onTokenRefreshed(bean: TokenBean) {
                    AccessTokenManager.saveToken(bean)
                }

                override fun onTokenRefreshFailed() {
                    L.w("industry_network_IndustryNetworkManager","onTokenRefreshFailed()")
                }
            })
        }

        @JvmStatic
        fun createRequest(request: BizRequest): IBizRequest {
            //动态获取BasUrl
            request.host = resolveRegionHost()
            return BizRequestImpl(request)
        }
    }
}
