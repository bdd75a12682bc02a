/*
 * Ties authentication events to the MQTT connection and to push-channel registration. A didAuth
 * event is debounced and, under a lock, resets the retry budget and starts a chain: fetch user
 * info to build the device topic and install a config provider, then connect. A status listener,
 * added at most once, retries on connect failure and subscribes to the topic on success. A
 * didUnAuth event disconnects. registerPushChannel reuses the same user-info fetch to register the
 * topic with the push instance. Every path shares the companion's mutable topic, last-connect time
 * and retry count.
 */
package com.calverex.iotapp.mqtt.plugin

import android.text.TextUtils
import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.auth.api.IAuthEventListener
import com.calverex.iotapp.auth.api.bean.AuthEvent
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.mqtt.api.IMQTTConfig
import com.calverex.iotapp.mqtt.api.IMQTTStatusListener
import com.calverex.iotapp.mqtt.api.IMQTTSubscribeCallback
import com.calverex.iotapp.mqtt.api.MQTTService
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.user.api.UserService
import com.calverex.iotapp.user.api.bean.UserInfoBean
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.util.TimeStampManager
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin
import com.calverex.smart.pushcenter.track.PushTrackStatHelper
import com.calverex.smart.sdk.api.IResultCallback

class MQTTBusinessPlugin {

    companion object {
        private val tag = MQTTBusinessPlugin::class.java.simpleName
        /**
         * Stays empty until getMQTTConfig succeeds; registerMQTTChannel and the subscribe on
         * connect success both read it.
         */
        private var deviceTopic = ""
        /**
         * Milliseconds of the last accepted connect attempt; starting at 0 lets the first didAuth
         * through the debounce.
         */
        private var lastConnectTime: Long = 0
        /**
         * One retry budget shared by config-fetch and connect failures; each failure decrements
         * it, and startConnect and realConnect both stop once it drops below 1.
         */
        private var retryCount = 3
        /**
         * realConnect runs again on every retry, so this flag keeps repeated runs from stacking
         * extra status listeners that would each retry and subscribe.
         */
        private val statusListenerAdded = java.util.concurrent.atomic.AtomicBoolean(false)

        @JvmStatic
        fun initializePlugin() {
            AuthService.registerListener(object : IAuthEventListener {
                override fun onAuthEvent(event: AuthEvent) {
                    when (event) {
                        AuthEvent.didAuth -> {
                            L.i(tag, "didAuth event received")
                            //防抖 如果频繁的连接  直接return
                            if (System.currentTimeMillis() - lastConnectTime <= 5000L) {
                                L.i(tag, "MQTT_CONNECT_DUPLICATE")
                                return
                            }
                            // tryLock does not wait, so an event arriving while another thread
                            // holds the lock is dropped rather than queued.
                            if (connectLock.tryLock()) {
                                try {
                                    // Checked again because another thread may have stamped
                                    // lastConnectTime between the first check and taking the lock.
                                    if (System.currentTimeMillis() - lastConnectTime <= 5000L) {
                                        L.i(tag, "double check MQTT_CONNECT_DUPLICATE")
                                        return
                                    }
                                    L.i(tag, "didAuth event received and startConnect()")
                                    // Stamped before connecting so later events inside the window
                                    // are skipped even while this attempt is still pending.
                                    lastConnectTime = System.currentTimeMillis()
                                    //重置重试次数
                                    retryCount = 3
                                    startConnect()
                                } finally {
                                    connectLock.unlock()
                                }
                            }
                        }
                        AuthEvent.didUnAuth -> {
                            MQTTService.disconnect()
                        }
                        else -> {}
                    }
                }
            })
        }

        /**
         * Serialises the double-checked debounce among concurrent didAuth events.
         */
        private val connectLock = java.util.concurrent.locks.ReentrantLock()

        @JvmStatic
        fun registerPushChannel() {
            // No topic yet, so user info is fetched first; registration is attempted either way,
            // and registerMQTTChannel returns early if the topic is still empty.
            if (deviceTopic.isEmpty()) {
                getMQTTConfig(object : IndustryCallBack {
                    override fun onSuccess() {
                        registerMQTTChannel()
                    }

                    override fun onError(errorCode: Int, errorMsg: String) {
                        registerMQTTChannel()
                    }
                })
            } else {
                registerMQTTChannel()
            }
        }

        private fun getMQTTConfig(callback: IndustryCallBack) {
            UserService.getUserInfo(object : IndustryValueCallBack<UserInfoBean> {
                override fun onSuccess(value: UserInfoBean) {
                    // For example, prefix "p" and uid "u1" give "p/mb/u1".
                    deviceTopic = "${value.userTopicPrefix}/mb/${value.uid}"
                    MQTTService.setConfigProvider {
                        // Each getter reads its source when called, so token, timestamp, host and
                        // port reflect their values at that moment and are not captured here.
                        object : IMQTTConfig {
                            override fun getClientId(): String = IndustryNetworkManager.clientId
                            override fun getAppSecret(): String = IndustryNetworkManager.clientSecret
                            override fun getDeviceId(): String = AccessTokenManager.getUuid()
                            override fun getUid(): String = AccessTokenManager.getUid()
                            override fun getToken(): String = AccessTokenManager.getAccessToken()
                            override fun getTimestamp(): String = TimeStampManager.instance().currentTimeStamp.toString()
                            override fun getHost(): String = IndustryNetworkManager.resolveRegionHost()
                            override fun getDomain(): String = PreferencesUtil.getString("industry_mobile_mqtts_url")
                            override fun getPort(): Int = PreferencesUtil.getInt("industry_mqtts_port")
                        }
                    }
                    callback.onSuccess()
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    L.d(tag, "getMQTTConfig Failure errorCode:$errorCode, errorMsg:$errorMsg")
                    callback.onError(errorCode, errorMsg)
                }
            })
        }

        private fun realConnect() {
            // With retryCount at 0, no further connect is attempted.
            if (retryCount < 1) {
                return
            }
            if (statusListenerAdded.compareAndSet(false, true)) {
            MQTTService.addStatusListener(object : IMQTTStatusListener {
                override fun onConnectError(errorCode: String, error: String) {
                    L.d(tag, "mqtt connect failed: code=$errorCode, msg=$error")
                    // The listener calls realConnect again after decrementing, so repeated
                    // failures keep reconnecting until the shared budget runs out.
                    retryCount--
                    realConnect()
                }

                override fun onConnectSuccess() {
                    // Subscribes on each successful connect, using whatever topic is current at
                    // that time.
                    MQTTService.subscribe(deviceTopic, object : IMQTTSubscribeCallback {
                        override fun onSuccess() {
                        }

                        override fun onError(errorCode: String, error: String) {
                            L.d(tag, "subscribe user error code:$errorCode, error:$error")
                        }

                    })
                }
            })
            }
            MQTTService.connect()
        }

        private fun registerMQTTChannel() {
            // Nothing can be registered before the topic is known.
            if (TextUtils.isEmpty(deviceTopic)) return
            // If the plugin or its push instance is absent, the ?. chain skips registration
            // without logging.
            PluginManager.service(IThingPersonalCenterPlugin::class.java)?.getPushInstance()?.registerDevice(deviceTopic, "tuya", object : IResultCallback {
                override fun onError(errCode: String, errMsg: String) {
                    L.e(tag, "registerDevice error: $errCode, $errMsg")
                }

                override fun onSuccess() {
                    L.i(tag, "registerDevice success")
                    PushTrackStatHelper.trackRegister(deviceTopic, "tuya")
                }
            })
        }

        private fun startConnect() {
            if (retryCount < 1) {
                return
            }
            getMQTTConfig(object : IndustryCallBack {
                override fun onSuccess() {
                    realConnect()
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    // A config failure also uses up the budget: starting at 3, three failed
                    // fetches bring it to 0, and the next startConnect returns.
                    retryCount--
                    startConnect()
                }
            })
        }
    }
}
