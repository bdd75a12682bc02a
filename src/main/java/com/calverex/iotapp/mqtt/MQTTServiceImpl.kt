/*
 * Configures the SDK's MQTT connection from a caller-supplied config, starts the server service on
 * one background thread, and fans incoming messages and connection status out to registered
 * listeners. Callers set a config provider and then call connect. Connect checks the config,
 * installs it as the SDK base config and queues startMqttThread, which restarts the server with
 * the status callback attached. A successful connect attaches the message parser, which reads
 * subscribedTopics as filled by successful subscribes. Disconnect detaches both callbacks and
 * closes the server.
 */
package com.calverex.iotapp.mqtt

import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.calverex.iotapp.mqtt.api.IMQTTConfig
import com.calverex.iotapp.mqtt.api.IMQTTListener
import com.calverex.iotapp.mqtt.api.IMQTTService
import com.calverex.iotapp.mqtt.api.IMQTTStatusListener
import com.calverex.iotapp.mqtt.api.IMQTTSubscribeCallback
import com.calverex.iotapp.mqtt.api.MQTTError
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.broadcast.NetworkBroadcastReceiver
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.config.api.IThingGetBaseConfig
import com.calverex.smart.android.config.bean.BaseConfigInfo
import com.calverex.smart.android.config.bean.MqttConnectConfig
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingMqttPlugin
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback
import com.calverex.smart.interior.mqtt.MqttMessageRespParseListener
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * MQTTServiceImpl
 *
 * Industry MQTT service
 */

internal object MQTTServiceImpl : IMQTTService {

    /**
     * Invoked once per connect, so each connect reads fresh values; while null, connect logs and
     * returns.
     */
    private var configProvider: (() -> IMQTTConfig)? = null

    /**
     * One thread for every connect, so a Looper prepared on it stays there and queued connects run
     * one at a time in order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Written by subscribe callbacks and read by the parser as topic suffixes; this file locks the
     * list itself around each access.
     */
    internal val subscribedTopics = arrayListOf<String>()

    /**
     * Copy-on-write lets dispatch iterate on callback threads while listeners are added; a
     * listener added twice gets each event twice.
     */
    private val listeners: MutableList<IMQTTListener> = CopyOnWriteArrayList()

    private val mqttParseListener = object : MqttMessageRespParseListener {
        override fun getTopicSuffix(): Array<String> {
            // A copy is made under the lock so the parser gets a snapshot that later subscribes
            // cannot change.
            return synchronized(subscribedTopics) { subscribedTopics.toTypedArray() }
        }

        override fun getLocalKey(topicId: String?): String = ""

        override fun isDataUpdated(pDevId: String?, dataType: Int, dataVersion: Int): Boolean = false

        override fun onMqttDpReceivedError(
            topicId: String?,
            pErrorCode: String?,
            errorInfo: String?
        ) {
            // Null arguments become empty strings, so listeners always receive non-null values.
            dispatchReceiveError(topicId ?: "", pErrorCode ?: "", errorInfo ?: "")
        }

        override fun onMqttDpReceivedSuccess(
            topicId: String?,
            protocolId: Int,
            receiveData: JSONObject?
        ) {
            // The JSON payload is passed on as its string form; a null payload becomes an empty
            // string.
            dispatchReceiveSuccess(topicId ?: "", protocolId, receiveData?.toString() ?: "")
        }
    }

    /**
     * Looked up on first use; if no plugin is registered every call made through it with ?. does
     * nothing.
     */
    private val realPlugin by lazy { PluginManager.service(IThingMqttPlugin::class.java) }

    private fun startMqttThread() {
        try {
            // Looper.prepare throws if the thread already has a Looper, so without this check a
            // second connect on the same executor thread would fail.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            restartServer()
        } catch (e: Exception) {
            L.e("MqttServiceImpl", "mqttThread catch error: $e")
            // One retry after a failure; an error from the retry is logged.
            try {
                // A failure in this retry is only logged, so connect still does not report it to
                // the caller.
                restartServer()
            } catch (retryError: Exception) {
                L.e("MqttServiceImpl", "mqttThread retry error: $retryError")
            }
        }
    }

    private fun dispatchReceiveError(topicId: String, errorCode: String, errorInfo: String) {
        listeners.forEach { it.onReceiveError(topicId, errorCode, errorInfo) }
    }

    private fun dispatchReceiveSuccess(topicId: String, protocolId: Int, receiveData: String) {
        listeners.forEach { it.onReceiveSuccess(topicId, protocolId, receiveData) }
    }

    /**
     * Copy-on-write for the same reason as listeners, since status callbacks may arrive on another
     * thread.
     */
    private val statusListeners: MutableList<IMQTTStatusListener> = CopyOnWriteArrayList()

    /**
     * Forwards MQTT server connection status to the status listeners.
     */
    private val statusCallback = object : IMqttServerStatusCallback {
        override fun onConnectError(errorCode: String?, error: String?) {
            // Null code or message becomes an empty string before it reaches the listeners.
            statusListeners.forEach { it.onConnectError(errorCode ?: "", error ?: "") }
        }

        override fun onConnectSuccess() {
            // Messages reach listeners only once a connection has succeeded, because the parser is
            // attached here rather than in connect.
            realPlugin?.mqttServerInstance?.registerMqttMessageParserListener(mqttParseListener)
            statusListeners.forEach { it.onConnectSuccess() }
        }
    }

    /**
     * server manager start or stop
     */
    private fun restartServer() {
        // Stopping before starting makes a repeated connect restart the server service rather than
        // stack a second start. The status callback is registered first, so a fast connect is not missed.
        val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
        devicePlugin?.thingSmartDeviceInstance?.stopServerService()
        realPlugin?.mqttServerInstance?.registerMqttCallback(statusCallback)
        devicePlugin?.thingSmartDeviceInstance?.startServerService()
    }

    override fun addStatusListener(listener: IMQTTStatusListener) {
        statusListeners.add(listener)
    }

    override fun subscribe(topic: String, callback: IMQTTSubscribeCallback) {
        realPlugin?.mqttServerInstance?.subscribe(topic, object : IResultCallback {
            override fun onSuccess() {
                // A topic is recorded only after the server confirms it, so a failed subscribe
                // leaves the list unchanged; subscribing to the same topic twice stores it twice.
                synchronized(subscribedTopics) { subscribedTopics.add(topic) }
                callback.onSuccess()
            }

            override fun onError(code: String?, error: String?) {
                // A missing code or message falls back to the SUBSCRIBE error's code (as a string)
                // and its description.
                val errorCode = code ?: MQTTError.SUBSCRIBE.code().toString()
                val errorInfo = error ?: MQTTError.SUBSCRIBE.desc()
                callback.onError(errorCode, errorInfo)
            }
        })
    }

    override fun setConfigProvider(provider: () -> IMQTTConfig) {
        this.configProvider = provider
    }

    override fun connect() {
        val config = configProvider?.invoke()
        // Any empty field or a port of 0 stops the connect before the SDK or server is touched.
        if (config == null
            || config.domain.isEmpty()
            || config.port == 0
            || config.clientId.isEmpty()
            || config.appSecret.isEmpty()
            || config.uid.isEmpty()
            || config.token.isEmpty()
            || config.deviceId.isEmpty()
            || config.timestamp.isEmpty()
        ) {
            L.e("MqttServiceImpl", "mqtt connect missing configuration parameter")
            return
        }
        // The base config is installed before the server is started, so the SDK can read it during
        // start.
        ThingSdk.setBaseConfig(object : IThingGetBaseConfig {
            override fun getBaseConfigInfo(): BaseConfigInfo? {
                val user = PluginManager.service(IBaseUser::class.java)
                // No base info is given when no user is logged in.
                return if (user != null && user.isLogin) {
                    BaseConfigInfo.Builder()
                        .setUid(user.uid)
                        .setSid(user.sid)
                        .setEcode(user.ecode)
                        .setDomain(user.domain)
                        .build()
                } else {
                    null
                }
            }

            override fun getMqttConfigInfo(): MqttConnectConfig {
                val mqtt = MqttConnectConfig()
                mqtt.appTag = "industry"
                mqtt.accessId = config.clientId
                mqtt.appSercet = config.appSecret
                mqtt.uid = config.uid
                mqtt.terminalId = config.deviceId
                mqtt.token = config.token
                mqtt.timestamp = config.timestamp
                mqtt.setCanUseSSL(true)
                val connectMethod = MqttConnectConfig.ConnectMethod()
                connectMethod.serverUrl = config.domain
                connectMethod.port = config.port
                mqtt.connectMethod = connectMethod
                return mqtt
            }

            // Reports "connected" whenever an access token is held, not from the socket state.
            override fun isConnect(): Boolean {
                return AccessTokenManager.getAccessToken().isNotEmpty()
            }
        })
        // The connection is set up off the caller's thread, so connect returns before the server
        // has started.
        executor.submit { startMqttThread() }
        NetworkBroadcastReceiver.registerReceiver(IndustryNetworkManager.resolveRegionHost())
    }

    override fun addListener(listener: IMQTTListener) {
        listeners.add(listener)
    }

    override fun disconnect() {
        // remove callback
        realPlugin?.mqttServerInstance?.unRegisterMqttCallback(statusCallback)
        realPlugin?.mqttServerInstance?.unRegisterMqttMessageParserListener(mqttParseListener)
        // Closing comes after both callbacks are detached, so no status or message events reach
        // listeners during close; listeners and subscribedTopics are kept for a later connect.
        realPlugin?.mqttServerInstance?.close()
    }

}
