package com.calverex.industry.sdf.interceptor

import com.calverex.smart.android.common.utils.L
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each SDF request's method, URL and answer status under [tag] when [enabled]. */
class LoggerInterceptor(private val tag: String, private val enabled: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (enabled) L.i(tag, "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
