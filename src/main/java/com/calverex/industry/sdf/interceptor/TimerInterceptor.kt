/*
 * Attaches a token to each request before it goes out. A valid stored token is used directly.
 * Otherwise a new token is fetched while holding a lock on this interceptor. Login URLs, and
 * requests whose skip-sdf-check-token header is true, are sent unchanged.
 */
package com.calverex.industry.sdf.interceptor

import com.calverex.industry.sdf.util.JwtUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TimerInterceptor : JwtInterceptor() {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val skip: String? = request.headers.get("skip-sdf-check-token")
        // 如果是登录请求的话，就直接发出请求
        if (isLoginUrl(request.url.toString())) {
            return chain.proceed(request)
        }
        // Only the exact value "true" skips the token. "True" or a padded value still gets a
        // token.
        if (skip != null && !skip.isBlank() && skip == "true") {
            return chain.proceed(request)
        }

        // 如果token是有效的话，就直接拼接请求参数并发出请求
        if (JwtUtil.isTokenValid()) {
            val iAccessToken = JwtUtil.accessToken
            val finalRequest: Request = chain.request().newBuilder()
                .header("authorization", iAccessToken).build()
            return chain.proceed(finalRequest)
        }

        // 如果token无效，就重新请求token
        // 加锁避免多次调用请求token的接口
        synchronized(this) {

            // 拉取微应用ticket
            val ticket = fetchTicket()

            // 请求token
            val accessToken: String = requestToken(ticket)

            // 携带新的token并发出请求
            val finalRequest: Request = chain.request().newBuilder()
                .header("authorization", accessToken).build()
            return chain.proceed(finalRequest)
        }
    }

}
