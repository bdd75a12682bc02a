/*
 * OkHttp interceptor that copies each outgoing request, adds language and time-zone headers, and
 * passes the copy down the chain.
 */
package com.calverex.industry.sdf.interceptor

import com.calverex.industry.sdf.util.SdfLangUtil
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.api.MicroContext
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()
        // addHeader appends rather than replaces, so a request that already carries
        // accept-language ends up with two values.
        builder.addHeader(
            "accept-language",
            SdfLangUtil.getLang(MicroContext.getApplication())
        )
        // Sends the same language value under a second header name, so getLang runs twice per
        // request.
        builder.addHeader("thing-lang",
            SdfLangUtil.getLang(MicroContext.getApplication()))
        builder.addHeader("timeZoneId",
            ThingCommonUtil.getTimeZoneId())
        val request: Request = builder.build()
        return chain.proceed(request)
    }

}
