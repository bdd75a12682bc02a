/*
 * Stores a micro-app access token with its lifetime in seconds in preferences and judges validity
 * from when it was saved. saveToken writes the token, the lifetime and a save timestamp keyed by
 * the token string, and isTokenValid reads all three back.
 */
package com.calverex.industry.sdf.util

import com.calverex.smart.android.base.utils.PreferencesUtil

object JwtUtil {
    /**
     * Exposes the object to Java callers as JwtUtil.instance.
     */
    @JvmField val instance = this
    private const val MICRO_APP_JWT_KEY = "micro_app_jwt_key"
    private const val MICRO_APP_JWT_EXPIRE = "micro_app_jwt_expire"

    fun saveToken(accessToken: String, expire: Int) {
        // An empty token is ignored, so previously saved values stay in place.
        if (accessToken.isNotEmpty()) {
            PreferencesUtil.set(MICRO_APP_JWT_KEY, accessToken)
            PreferencesUtil.set(MICRO_APP_JWT_EXPIRE, expire)
            // The save time is keyed by the token value itself, so each distinct token gets its
            // own timestamp.
            PreferencesUtil.set(accessToken, System.currentTimeMillis())
        }
    }

    val accessToken: String get() = PreferencesUtil.getString(MICRO_APP_JWT_KEY)

    fun clearToken() {
        PreferencesUtil.remove(MICRO_APP_JWT_KEY)
        PreferencesUtil.remove(MICRO_APP_JWT_EXPIRE)
    }

    /**
     * token非空且保存后经过的时间未超过expire秒时视为有效
     */
    fun isTokenValid(): Boolean {
        val accessToken = PreferencesUtil.getString(MICRO_APP_JWT_KEY)
        val expire = PreferencesUtil.getInt(MICRO_APP_JWT_EXPIRE)
        // The lookup uses the stored token as key with 0L as fallback, so a token with no recorded
        // time counts as saved at the epoch and reads as long expired.
        val lastTime = PreferencesUtil.getLong(accessToken, 0L)
        val currentTime = System.currentTimeMillis() - lastTime
        // Example: expire 7200 and saved 1,000,000 ms ago gives 1,000,000 < 7,200,000, so valid;
        // from 7,200,000 ms on it is not.
        return accessToken.isNotEmpty() && currentTime < expire * 1000L
    }
}
