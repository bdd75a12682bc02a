/*
 * Supplies fresh access tokens to HighwayBusiness by POSTing the stored refresh token to a token
 * endpoint. Only one thread at a time wins the refreshing flag and makes up to three attempts.
 * Other callers wait on a latch for at most one second and then read the stored access token. A
 * successful response is saved through AccessTokenManager, and error codes 1010 or 1011 cause a
 * logout. setRefreshHost must accept a host before the first refresh, because refreshHost is
 * lateinit.
 */
package com.calverex.iotapp.network.interceptor.token

import android.text.TextUtils
import com.calverex.iotapp.network.util.HighwayUtil
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.bean.TokenBean
import com.calverex.smart.android.network.highway.HighwayBusiness
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 设置一个令牌刷新的工具类,如果需要接入对应的刷新功能则需要实现自动的刷新.
 */
object TokenRefreshDelegateImpl : HighwayBusiness.TokenRefreshDelegate {
    private val TAG = TokenRefreshDelegateImpl::class.java.simpleName
    private lateinit var refreshHost: String
    private var tokenPath: String? = null
    private val highwayBusiness: HighwayBusiness = HighwayBusiness { null }
    /**
     * The compare-and-set picks the single thread that refreshes, and the latch lets the other
     * threads block until it finishes.
     */
    private val refreshing = AtomicBoolean(false)
    /**
     * Volatile so that waiting threads see the latch as soon as the refreshing thread assigns or
     * clears it.
     */
    @Volatile
    private var refreshLatch: CountDownLatch? = null
    /**
     * Counts the attempts in one refresh round. The finally block resets it to zero for the next
     * round.
     */
    private var retryCount = 0

    override fun getAccessToken(): String? {
        return fetchAccessToken()
    }

    fun setRefreshHost(host: String) {
        L.i(TAG, "setRefreshHost host:$host")
        // A value without a scheme is ignored silently, and any earlier host is kept.
        if (!host.startsWith("https://") && !host.startsWith("http://")) return
        refreshHost = host
    }

    private fun getTokenPath(): String {
        return tokenPath ?: "/v1.0/iot-03/app/users/token/"
    }

    /**
     * 为了刷新成功
     */
    private fun fetchAccessToken(): String? {
        var newToken: String?
        if (refreshing.compareAndSet(false, true)) {
            refreshLatch = CountDownLatch(1)
            newToken = null

            try {
                // The loop ends on a non-empty token or after three attempts. For example, results
                // of null, null and "x" return "x" on the third attempt, while three nulls return
                // null.
                while ((newToken == null || newToken.isEmpty()) && retryCount < 3) {
                    val refreshToken = AccessTokenManager.getRefreshToken()
                    if (refreshToken.isNotEmpty()) {
                        newToken = refreshToken(refreshToken)
                        retryCount++
                    } else {
                        // No refresh token is stored, so no attempt runs.
                        break
                    }
                }
            } finally {
                retryCount = 0
                // After the last attempt this thread releases the flag and the waiters.
                val latch = refreshLatch
                refreshLatch = null
                refreshing.set(false)
                latch?.countDown()
            }

        } else {
            // A waiting thread can arrive after the flag is set but before the latch exists, so a
            // short sleep gives the refreshing thread time to create it.
            if (refreshLatch == null) Thread.sleep(5L)
            // The wait is skipped if no latch exists yet. Because the token is then read from
            // storage, it may still be the old one if the refresh outlasts the one-second wait.
            refreshLatch?.await(1000L, TimeUnit.MILLISECONDS)
            newToken = AccessTokenManager.getAccessToken()
        }
        return newToken
    }
    private fun refreshToken(refreshToken: String): String?{
        // The refresh token is appended to the path directly, so "abc" gives
        // "/v1.0/iot-03/app/users/token/abc".
        val path =  getTokenPath() + refreshToken
        val params = ApiParams(path,"1.0.0")
        params.setServerHostUrl(refreshHost)
        params.setCommonParams(HighwayUtil.getCommonParams())
        params.setHttpMethod("POST")
        try {
            val result = highwayBusiness.syncRequest(params,TokenBean::class.java)
            // A null result falls through, and the method returns null.
            result?.let {
                if(it.bizResponse.success){
                    val tokenBeanResponse = it.bizResult
                    val newToken = tokenBeanResponse?.accessToken
                    AccessTokenManager.saveToken(it.bizResult)
                    return newToken
                }
                // Any other failure returns null so the caller's loop can try again. These two
                // codes also trigger a logout, which clears both token stores and notifies the
                // listener.
                if (TextUtils.equals("1010", it.bizResponse.errorCode) ||
                    TextUtils.equals("1011",it.bizResponse.errorCode)) {
                    AccessTokenManager.logout()
                }
            }
            return null
        }finally {
            // The caller releases the flag and the waiters after its last attempt.
        }

    }

}
