/*
 * Sends each request, then checks the response for an expired token, signalled by HTTP 401 or JSON
 * code 1010, and retries once with a fresh token. A shared AtomicBoolean lets one thread refresh
 * through fetchTicket and requestToken. Other threads spin until the flag clears and then reuse
 * JwtUtil.accessToken. Login requests bypass all of this.
 */
package com.calverex.industry.sdf.interceptor

import com.calverex.industry.sdf.util.JwtUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class InvalidInterceptor : JwtInterceptor() {
    /**
     * True while one thread owns the refresh. compareAndSet sets it, and the finally block clears
     * it.
     */
    private val refreshing = AtomicBoolean(false)


    /**
     * 等待刷新完成，最多等待 30_000L 毫秒
     *
     * @return 是否进行过等待
     */
    private fun waitWhileRefreshing(): Boolean {
        val start: Long = System.currentTimeMillis()
        var waited = false
        // Spins without sleeping until the flag clears or 30 s pass. For example, a refresh that
        // takes 45 s releases its waiters at 30 s with whatever token is stored then.
        while (refreshing.get()) {
            waited = true
            if (System.currentTimeMillis() - start >= 30000L) {
                break
            }
        }
        return waited
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        // The login call that requestToken makes goes out untouched, so it never waits for the
        // refresh that sent it.
        if (isLoginUrl(request.url.toString())) {
            return chain.proceed(request)
        }

        // 如果正在刷新的话，先等待刷新完成
        if (waitWhileRefreshing()) {
            val ivAccessToken: String = JwtUtil.accessToken
            request = chain.request().newBuilder()
                .header("authorization", ivAccessToken)
                .build()
        }
        var response: Response = chain.proceed(request)

        // 判断是否过期
        try {
            // peekBody copies the body without consuming it, so the original response can still be
            // returned to the caller.
            val responseBody: ResponseBody = response.peekBody(Long.MAX_VALUE)
            val code: Int = response.code
            // A non-JSON body makes JSONObject throw. The catch below then returns the first
            // response unchanged.
            val jsonCode: Int = JSONObject(responseBody.string()).optInt("code")

            // 如果token过期
            if (code == 401 || jsonCode == 1010) {
                // 如果未处于刷新状态，就把标志位置为true
                if (refreshing.compareAndSet(false, true)) {
                    val accessToken: String = try {
                        // 刷新token
                        val micoMicroAppTicket: String = fetchTicket()
                        requestToken(micoMicroAppTicket)
                    } finally {
                        // 重置标志位
                        refreshing.compareAndSet(true, false)
                    }

                    // 获取到最新的token并拼装请求
                    request = chain.request().newBuilder()
                        .header("authorization", accessToken)
                        .build()

                    // 发出请求
                    response.close()
                    // The retried response is not checked again, so a second 401 is returned as
                    // is.
                    response = chain.proceed(request)
                } else { // 如果处于刷新状态，就先等待刷新完成，刷新完成后再拉取最新的token发起请求
                    waitWhileRefreshing()

                    // 获取到最新的token并拼装请求
                    val accessToken: String = JwtUtil.accessToken
                    request = chain.request().newBuilder()
                        .header("authorization", accessToken)
                        .build()

                    // 发出请求
                    response.close()
                    response = chain.proceed(request)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return response
    }

    companion object
}
