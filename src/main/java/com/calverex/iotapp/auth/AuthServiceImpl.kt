/*
 * Applies externally supplied login state to the user plugin and the access token store, and
 * announces auth changes. A null config passed to either apply method acts as a reset. unAuth and
 * notifyDidAuth send each event on the live bus first and then to the registered listeners.
 */
package com.calverex.iotapp.auth

import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.iotapp.auth.api.IAuthEventListener
import com.calverex.iotapp.auth.api.IAuthService
import com.calverex.iotapp.auth.api.bean.AtopConfig
import com.calverex.iotapp.auth.api.bean.AuthEvent
import com.calverex.iotapp.auth.api.bean.AuthNotification
import com.calverex.iotapp.auth.api.bean.HighWayConfig
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.bean.TokenBean
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.android.user.bean.Domain
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.interior.api.IThingUserPlugin

/**
 * 认证服务
 */
object AuthServiceImpl : IAuthService {

    /**
     * Listeners are only added, never removed here. They are notified synchronously and in
     * registration order.
     */
    private val listeners: MutableList<IAuthEventListener> = arrayListOf()

    /**
     * 应用AtopConfig
     *
     * @param atopConfig 要设置的atop config, 如果设置为null，视为将执行退出登录操作.
     */
    override fun setAtopConfig(atopConfig: AtopConfig?) {
        // A null config logs the user out, and the outcome of the logout is ignored.
        if (atopConfig == null) {
            PluginManager.service(IThingUserPlugin::class.java)?.let {
                it.userInstance?.logout(object : ILogoutCallback {
                    override fun onSuccess() {
                    }

                    override fun onError(code: String?, error: String?) {
                    }
                })
            }
        } else {
            // Copies the API host and region into the domain, blanks the MQTT URLs, and copies
            // uid, sid and ecode onto the user.
            val user = User()
            val domain = Domain()
            domain.mobileMqttsUrl = ""
            domain.mobileMqttUrl = ""
            domain.gwMqttUrl = ""
            domain.mqttQuicUrl = ""
            domain.mobileApiUrl = atopConfig.atopHost
            domain.regionCode = atopConfig.regionCode
            user.domain = domain
            user.uid = atopConfig.uid
            user.sid = atopConfig.sid
            user.ecode = atopConfig.ecode

            PluginManager.service(IThingUserPlugin::class.java)?.let {
                it.userInstance?.loginSuccess(user)
            }
        }
    }

    /**
     * 应用HighWayConfig
     */
    override fun applyHighWayConfig(highWayConfig: HighWayConfig?) {
        if (highWayConfig == null) {
            AccessTokenManager.clearToken()
        } else {
            // The token fields are copied one to one, and expireTime is converted to Int for
            // TokenBean.
            val tokenBean = TokenBean()
            tokenBean.accessToken = highWayConfig.accessToken
            tokenBean.refreshToken = highWayConfig.refreshToken
            tokenBean.expireTime = highWayConfig.expireTime.toInt()
            tokenBean.uid = highWayConfig.uid
            AccessTokenManager.saveToken(tokenBean)
        }
    }

    /**
     * 退出登录
     */
    override fun unAuth() {
        // will
        ThingLiveBus.of(AuthNotification::class.java).onAuthEvent()
            .send(AuthEvent.willUnAuth)
        // Listeners receive willUnAuth after the bus event and before the token and user are
        // removed.
        listeners.forEach {
            it.onAuthEvent(AuthEvent.willUnAuth)
        }
        // done
        AccessTokenManager.clearToken()
        PluginManager.service(IThingUserPlugin::class.java)?.let {
            it.userInstance?.removeUser()
        }
        // didUnAuth is sent only after the token is cleared and the user is removed, so receivers
        // can treat the session as gone.
        ThingLiveBus.of(AuthNotification::class.java).onAuthEvent()
            .send(AuthEvent.didUnAuth)
        listeners.forEach {
            it.onAuthEvent(AuthEvent.didUnAuth)
        }
    }

    /**
     * 认证通过
     */
    override fun notifyDidAuth() {
        ThingLiveBus.of(AuthNotification::class.java).onAuthEvent()
            .send(AuthEvent.didAuth)
        listeners.forEach {
            it.onAuthEvent(AuthEvent.didAuth)
        }
    }

    /**
     * 添加事件监听
     */
    override fun addAuthEventListener(listener: IAuthEventListener) {
        listeners.add(listener)
    }
}
