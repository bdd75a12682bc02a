/*
 * Serves a WebView's subresource GET requests for scripts, stylesheets and images through one
 * shared OkHttp client with a disk cache. interceptRequest filters requests with
 * isCacheableRequest, then fetchResource copies the request into OkHttp, runs it synchronously and
 * wraps a 200 response in a WebResourceResponse; any other outcome gives null, which leaves the
 * WebView to load the resource itself. The network interceptor rewrites each network response's
 * caching headers before the cache layer stores it, so later requests for the same URL can be
 * answered from disk.
 */
package com.calverex.industry.microapp.web.utils

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.calverex.smart.api.MicroContext
import java.io.File
import java.net.HttpURLConnection
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.jvm.JvmStatic

object WebViewInterceptRequestProxy {

    /**
     * Created on first use of the client, under the application's cache directory, so MicroContext
     * must already hold the application by then.
     */
    private val webViewResourceCacheDir: File by lazy {
        File(MicroContext.getApplication().cacheDir, "WidgetWebView")
    }

    /**
     * Built lazily on the first intercepted request. The cache limit is 600 * 1024 * 1024 =
     * 629145600 bytes. Redirects are not followed, so a 3xx reaches fetchResource as a non-200
     * code and the load falls back to the WebView.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cache(Cache(webViewResourceCacheDir, (600 * 1024 * 1024).toLong()))
            .followRedirects(false)
            .followSslRedirects(false)
            .addNetworkInterceptor(createInterceptor())
            .build()
    }

    /**
     * 拦截WebView的静态资源请求（js、css、图片），通过带缓存的OkHttp代理加载
     */
    @JvmStatic
    fun interceptRequest(webResourceRequest: WebResourceRequest?): WebResourceResponse? {
        if (isCacheableRequest(webResourceRequest)) {
            // The non-null assertion holds because isCacheableRequest returns false for a null
            // request.
            return fetchResource(webResourceRequest!!)
        }
        return null
    }

    private fun fetchResource(webResourceRequest: WebResourceRequest): WebResourceResponse? {
        try {
            val request =
                Request.Builder().url(webResourceRequest.url.toString()).method(
                    webResourceRequest.method, null
                )
            val requestHeaders = webResourceRequest.requestHeaders
            if (!requestHeaders.isNullOrEmpty()) {
                for ((key, value) in requestHeaders) {
                    request.addHeader(key, value)
                }
            }
            // execute() blocks the calling thread until the response or a failure arrives.
            val response = okHttpClient.newCall(request.build()).execute()
            val code: Int = response.code
            // Only 200 is served; a 404, 304 or redirect is closed here, and null hands the load
            // back to the WebView.
            if (code != HttpURLConnection.HTTP_OK){
                response.close()
                return null
            }
            // On success the response is not closed here, because its body stream goes to the
            // WebView, which reads from it.
            val responseBody = response.body!!
            val contentTypeHeader: String? =
                response.header("content-type", responseBody.contentType()?.type)
            val contentEncodingHeader: String? = response.header("content-encoding", "utf-8")
            var statusMessage: String = response.message
            val responseHeaders = mutableMapOf<String, String>()
            // Copies every header, but a repeated header name keeps only its last value in the
            // map.
            response.headers.let {
                for (i in (0 until it.size)) {
                    responseHeaders[it.name(i)] = it.value(i)
                }
            }
            // WebResourceResponse does not accept an empty reason phrase, so a blank message from
            // the server is replaced.
            if (statusMessage.isBlank()) {
                statusMessage = "OK"
            }
            return WebResourceResponse(
                contentTypeHeader, contentEncodingHeader, responseBody.byteStream()
            ).apply {
                setResponseHeaders(responseHeaders)
                setStatusCodeAndReasonPhrase(code, statusMessage)
            }
        } catch (throwable: Throwable) {
            // Any failure, including network errors and a missing body, ends in null, so the
            // WebView loads the resource itself.
            throwable.printStackTrace()
        }
        return null
    }

    private fun createInterceptor(): Interceptor {
        // Registered as a network interceptor, so it runs only when a request actually goes to the
        // server, not on cache hits.
        return Interceptor { chain -> applyCacheControl(chain) }
    }

    private fun isCacheableRequest(webResourceRequest: WebResourceRequest?): Boolean {
        if (webResourceRequest == null) {
            return false
        }
        if (webResourceRequest.isForMainFrame) {
            return false
        }
        val uri = webResourceRequest.url ?: return false
        // Compared case-insensitively, so "get" also passes.
        if (!webResourceRequest.method.equals("GET", true)) {
            return false
        }
        if (uri.scheme != "https" && uri.scheme != "http") {
            return false
        }
        uri.toString().let {
            // Matched against the full URL string, so a query hides the extension: .../app.js?v=2
            // is not intercepted, while .../LOGO.PNG is.
            if (it.endsWith(".js", true) ||
                it.endsWith(".css", true) ||
                it.endsWith(".jpg", true) ||
                it.endsWith(".png", true) ||
                it.endsWith(".webp", true)
            ) {
                return true
            }
        }
        return false
    }

    // 忽略服务端的缓存策略，强制缓存360天
    private fun applyCacheControl(chain: Interceptor.Chain): Response {
        // Works on the response as received from the network, and header() replaces the value, so
        // the stored response carries only this max-age.
        return chain.proceed(chain.request())
            .newBuilder()
            .removeHeader("pragma")
            .removeHeader("Cache-Control")
            .header("Cache-Control", "max-age=31104000")
            .build()
    }
}
