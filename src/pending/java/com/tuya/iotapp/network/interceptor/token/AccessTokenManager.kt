/*
 * Exposes one shared AccessTokenRepository app-wide, forwarding token reads, refresh, store and
 * clear calls to it. It also holds an optional listener for invalidation, and invalid() does
 * nothing until setAccessTokenListener has been called.
 */
package com.tuya.iotapp.network.interceptor.token

import com.tuya.dev.iot.sign.TuyaSign
import com.tuya.iotapp.network.interceptor.token.bean.TokenBean

object AccessTokenManager {

    /**
     * Publicly replaceable; every delegate below reads whichever repository this field holds at
     * call time, so swapping it redirects all of them.
     */
    var accessTokenRepository: AccessTokenRepository = AccessTokenRepository()

    private lateinit var accessTokenListener: AccessTokenListener

    /**
     * client id 组成部分
     */
    private const val CLIENT_ID_PREFIX = "tuya-industry"
    /**
     * getUUID joins these as prefix_os_accessId_uuid, giving for example
     * tuya-industry_android_<accessId>_<uuid>.
     */
    private const val CLIENT_ID_OS = "android"

    /**
     * token刷新接口
     */
    fun refreshToken() {
        accessTokenRepository.refreshToken()
    }

    fun getUid(): String? = accessTokenRepository.uid // 获取 uid

    fun getToken(): String = accessTokenRepository.accessToken

    fun getRefreshToken(): String = accessTokenRepository.refreshToken


    /**
     * 获取 client id
     */
    fun getUUID(): String = CLIENT_ID_PREFIX + "_" + CLIENT_ID_OS + "_" + TuyaSign.getAccessId() + "_" + accessTokenRepository.uuid


    /**
     * 保存token信息
     */
    fun storeInfo(tokenBean: TokenBean, lastRefreshTime: Long) {
        accessTokenRepository.storeInfo(tokenBean, lastRefreshTime)
    }

    /**
     * 清除 token
     */
    fun clearInfo() {
        accessTokenRepository.clearInfo()
    }

    /**
     * 设置token回调函数
     */
    fun setAccessTokenListener(listener: AccessTokenListener) {
        accessTokenListener = listener
    }

    fun invalid() {
        // The isInitialized check guards the lateinit field, which would otherwise throw if read
        // before any listener is set.
        if (this::accessTokenListener.isInitialized) {
            accessTokenListener.invalid()
        }
    }
}
