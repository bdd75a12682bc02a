/*
 * Initialises the industry network layer and, optionally, the core ThingSdk from settings
 * collected in a Builder. The constructor is private, so Builder.build() is the only way in, and
 * init runs every step at once, which means every setter must be called before build. initSdk
 * first initialises the network manager, then the core SDK when needed, then the MQTT plugin.
 * After that it auto-logs in if a token is stored, and it switches logging last.
 */
package com.calverex.iotapp

import android.app.Application
import android.content.Context
import androidx.annotation.NonNull
import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.mqtt.plugin.MQTTBusinessPlugin
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.ThingSdkConfig

class IndustryLinkSDK private constructor(private val builder: Builder) {

    private val context: Context = builder.context.applicationContext
    private val clientId: String = builder.clientId
    private val clientSecret: String = builder.clientSecret
    private var host: String = builder.host
    private val debug: Boolean = builder.debug
    private val needInitCore = builder.needInitCore
    /**
     * A blank builder value falls back to the ThingSmartNetWork app id, and a blank secret does
     * the same below.
     */
    private val appKey = builder.appKey.ifBlank { ThingSmartNetWork.mAppId }
    private val appSecret = builder.appSecret.ifBlank { ThingSmartNetWork.mAppSecret }

    init {
        initSdk()
    }

    private fun initSdk() {
        IndustryNetworkManager.initialize(context.applicationContext, clientId, clientSecret, host)
        // needInitCore defaults to true; set it to false when ThingSdk is initialised elsewhere,
        // so this block is skipped entirely.
        if (needInitCore) {
            ThingSdk.setDebugMode(debug)
            val configBuilder = ThingSdkConfig.Builder()
                .appKey(appKey)
                .appSecret(appSecret)
                .ttId("android")
                .channel("oem")
                .sdkVersion("5.4.0")
                .setNeedAutoConfigInfo(false)
            // The cast throws ClassCastException if the application context is not an Application.
            ThingSdk.init(context.applicationContext as Application, configBuilder.build())
        }
        MQTTBusinessPlugin.initializePlugin()
        // Auto-login runs only when AccessTokenManager already holds a non-empty token.
        if (AccessTokenManager.getAccessToken().isNotEmpty()) {
            AuthService.autoLogin()
        }
        // The debug flag drives L logging here and also drives ThingSdk debug mode, but only when
        // the core is initialised.
        L.setLogSwitcher(debug)
    }

    /**
     * 构建器
     */
    class Builder(val context: Context) {
        //client id
        var clientId = ""
            /**
             * The setters are private, so values change only through the fluent methods, and unset
             * strings stay empty.
             */
            private set

        //client secret
        var clientSecret = ""
            private set

        var debug = false
            private set

        var appKey = ""
            private set

        var appSecret = ""
            private set

        //host
        var host = ""
            private set

        var needInitCore = true
            private set

        /**
         * 客户端凭证
         */
        fun setClientCredentials(@NonNull clientId: String, @NonNull clientSecret: String): Builder {
            this.clientId = clientId
            this.clientSecret = clientSecret
            return this
        }

        /**
         * 是否开启日志输出
         */
        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun setHost(@NonNull host: String): Builder {
            this.host = host
            return this
        }

        /**
         * 是否需要初始化内核 如果有自己管理core的 则设置不需要
         */
        fun setNeedInitCore(@NonNull needInitCore: Boolean): Builder {
            this.needInitCore = needInitCore
            return this
        }

        /**
         * Building starts initialisation immediately inside the constructor.
         */
        fun build(): IndustryLinkSDK {
            return IndustryLinkSDK(this)
        }
    }
}
