/*
 * Sends HTTP requests described by a TYRequest through the shared OkHttp client in
 * TYNetworkConfig, either on the business executor with a RequestTask that is given the
 * main-looper Handler, or synchronously on the calling thread. Both paths build the OkHttp Request
 * with the companion's buildOKHttpRequest, which adds global headers, the path, a JSON body or GET
 * query parameters, and a tag for requests that need no session. Before the result JSON is mapped
 * to the caller's class, parse runs it through JsonParser.convertUnderLineToHump. The synchronous
 * path turns every caught failure into a BizResponse with success false instead of throwing.
 * onDestroy cancels queued and running calls whose tag equals tagRequest.
 */
package com.tuya.iotapp.network.request

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tuya.iotapp.common.utils.L
import com.tuya.iotapp.jsonparser.api.JsonParser
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.executor.TYNetworkExecutorManager
import com.tuya.iotapp.network.http.TYNetworkConfig
import com.tuya.iotapp.network.interceptor.token.AccessTokenInterceptor
import com.tuya.iotapp.network.interceptor.token.AccessTokenManager
import com.tuya.iotapp.network.response.BizResponse
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.iotapp.network.util.ErrorUtil.CommonError
import com.tuya.iotapp.network.util.ErrorUtil.CommonError.IO_EXCEPTION
import com.tuya.iotapp.network.util.ErrorUtil.CommonError.JSON_EXCEPTION
import com.tuya.iotapp.network.util.ErrorUtil.CommonError.READ_RESPONSE_TIMEOUT
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class TYRequestImpl(var builder: TYRequest) : ITYRequest {
    /**
     * Defaults to this object's toString, so each instance has its own value; cancelAll only
     * cancels calls whose request tag equals this string.
     */
    var tagRequest: String = this.toString()
    var handler: Handler? = Handler(Looper.getMainLooper())

    override fun <T : Any?> asyncRequest(clazz: Class<T>, listener: ResultListener<T>) {
        // The anonymous RequestTask supplies only the conversion step: parse rewrites the result's
        // keys, then parseAny maps the text to clazz.
        runRequestTask(object : RequestTask<T>(handler, tagRequest, builder, listener) {
            override fun onParser(bizResponse: BizResponse): T? {
                return JsonParser.parseAny(parse(bizResponse), clazz)
            }
        })
    }

    override fun <T : Any?> asyncRequestList(clazz: Class<T>, listener: ResultListener<List<T>>) {
        runRequestTask(object : RequestTask<List<T>>(handler, tagRequest, builder, listener) {
            @Throws(IOException::class)
            override
            fun onParser(bizResponse: BizResponse): List<T>? {
                return JsonParser.parseList(parse(bizResponse), clazz)
            }
        })
    }

    override fun asyncRequest(listener: ResultListener<BizResponse>) {
        runRequestTask(object : RequestTask<BizResponse>(handler, tagRequest, builder, listener) {
            // No conversion: the listener receives the BizResponse exactly as RequestTask passes
            // it in.
            override fun onParser(bizResponse: BizResponse): BizResponse {
                return bizResponse
            }
        })
    }

    /**
     * Blocks the caller until the call finishes, so it must not run on the main thread; errors
     * come back as a BizResponse, not as exceptions.
     */
    override fun <T> syncRequest(clazz: Class<T>): BizResponse {
        return syncRequestByOkhttp(clazz)
    }

    /**
     * 同步请求处理
     */
    private fun <T> syncRequestByOkhttp(clazz: Class<T>): BizResponse {
        L.d(TAG, "syncRequestByOkhttp")
        try {
            val request = buildOKHttpRequest(builder)
            val response = TYNetworkConfig.sOkHttpClient.newCall(request).execute()
            if (response.isSuccessful) {
                try {
                    // A successful status with no body is reported as NETWORK_UNKNOWN.
                    val body = response.body() ?: return onFailureResponse(
                        errorCode = CommonError.NETWORK_UNKNOWN.errorCode,
                        errorMsg = CommonError.NETWORK_UNKNOWN.errorMsg
                    )
                    val strSource = body.string()
                    L.d(
                        TAG,
                        request.url()
                            .encodedPath() + " --> syncRequestByOkhttp body： " + strSource
                    )
                    // Building the JSONObject first makes a body that is not JSON throw here,
                    // which the generic catch turns into JSON_EXCEPTION.
                    val obj = JSONObject(strSource)
                    val bizResponse = JsonParser.parseAny(strSource, BizResponse::class.java)
                    // optString keeps the raw JSON text of "result", e.g. {"result":{"dev_id":1}}
                    // gives the string {"dev_id":1}; a missing key gives an empty string.
                    bizResponse.result = obj.optString("result")
                    if (bizResponse.success) {
                        // Only on success is the raw text replaced by the typed object; a failed
                        // response keeps result as the raw string.
                        bizResponse.result = JsonParser.parseAny(parse(bizResponse), clazz)
                    }
                    return bizResponse
                } catch (e: SocketTimeoutException) {
                    // 从服务器读取响应数据超时
                    return onFailureResponse(
                        errorCode = READ_RESPONSE_TIMEOUT.errorCode,
                        errorMsg = READ_RESPONSE_TIMEOUT.errorMsg
                    )

                } catch (e: Exception) {
                    // 解析出错
                    return onFailureResponse(
                        errorCode = JSON_EXCEPTION.errorCode,
                        errorMsg = JSON_EXCEPTION.errorMsg
                    )
                }
            } else {
                // Closes the unread body of a non-2xx response so its connection is released.
                response.close()
                return onFailureResponse(
                    errorCode = CommonError.NETWORK_UNKNOWN.errorCode,
                    errorMsg = CommonError.NETWORK_UNKNOWN.errorMsg
                )
            }
        } catch (e: IOException) {
            return onFailureResponse(
                errorCode = IO_EXCEPTION.errorCode,
                errorMsg = IO_EXCEPTION.errorMsg
            )
        } catch (e: IllegalStateException) {
            return onFailureResponse(
                errorCode = CommonError.NETWORK_UNKNOWN.errorCode,
                errorMsg = CommonError.NETWORK_UNKNOWN.errorMsg
            )
        }
    }


    /**
     * 同步请求错误响应
     */
    private fun onFailureResponse(errorCode: String, errorMsg: String): BizResponse {
        // errorCode must be a numeric string, because toInt throws otherwise and nothing here
        // catches it; the timestamp is the moment the failure is built.
        return BizResponse(errorCode.toInt(), errorMsg, false, null, System.currentTimeMillis())
    }

    /**
     * A null response gives null, and a null result gives an empty string; otherwise the result's
     * string form goes through the key conversion.
     */
    private fun parse(bizResponse: BizResponse?): String? {
        return bizResponse?.let {
            if (bizResponse.result == null) {
                return ""
            }
            JsonParser.convertUnderLineToHump(bizResponse.result.toString())
        }
    }

    private fun runRequestTask(r: Runnable) {

        // If the executor manager returns null, the task is dropped without running and the
        // listener is never called.
        TYNetworkExecutorManager.getBusinessExecutor()?.execute(r)
    }


    private fun cancelAll() {

        if (TextUtils.isEmpty(tagRequest)) {
            return
        }
        // Calls are checked in both the queued and the running lists, because a call can be in
        // either one when onDestroy runs.
        TYNetworkConfig.sOkHttpClient.dispatcher().queuedCalls().forEach {
            val tag = it.request().tag()
            if (tag != null && tag == tagRequest) {
                it.cancel()
            }
        }
        TYNetworkConfig.sOkHttpClient.dispatcher().runningCalls().forEach {
            val tag = it.request().tag()
            if (tag != null && tag == tagRequest) {
                it.cancel()
            }
        }
    }

    public fun onDestroy() {
        cancelAll()
    }

    companion object {
        const val TAG = "Network TYRequestImpl"

        /**
         * 构建请求
         */
        fun buildOKHttpRequest(params: TYRequest): Request {

            val builder = Request.Builder()
            val httpBuilder: HttpUrl.Builder
            val body: String
            // HttpUrl.parse returns null for a malformed URL; the empty builder's build() then
            // throws IllegalStateException because no URL is set, which syncRequestByOkhttp
            // reports as NETWORK_UNKNOWN.
            val url = HttpUrl.parse(params.requestURL)
            if (url == null) {
                TYRequestImpl.urlInvalid()
                return builder.build()
            }
            // Headers from TYNetworkManager are added to every request before the method and URL
            // are set.
            for ((key, value) in TYNetworkManager.getRequestHeader()) {
                builder.addHeader(key, value)
            }
            httpBuilder = url.newBuilder().encodedPath(params.path)
            // The body is serialized even for GET, but only POST, PUT and DELETE attach it; a null
            // body becomes an empty string.
            body = if (params.body != null) JsonParser.toJsonString(
                params.body
            )
            else {
                ""
            }
            // Any other method string calls no builder method, so the request stays GET by
            // default, with no query parameters and no body.
            when (params.method) {
                "POST" -> builder.post(getRequestBody(body))
                "GET" -> {
                    builder.get()
                    if (params.params != null) {
                        for ((key, value) in params.params) {
                            httpBuilder.addQueryParameter(key, value)
                        }
                    }
                }
                "PUT" -> builder.put(getRequestBody(body))
                "DELETE" -> builder.delete(getRequestBody(body))
            }

            builder.url(httpBuilder.build())
            L.d(
                TAG, "OKHttpRequest"
                        + "\nrequestUrl: " + httpBuilder
                        + "\nmethod: " + params.method
                        + "\nbody: " + body + "\n"
            )
            // Only requests marked as not needing a session get the ACCESS_TAG tag, which
            // AccessTokenInterceptor checks for.
            if (!params.sessionRequire) {
                // 无需会话的请求打上标记，由 AccessTokenInterceptor 识别
                builder.tag(String::class.java, AccessTokenInterceptor.ACCESS_TAG)
                L.d(TAG, "buildOKHttpRequest with tag")
            }
            return builder.build()
        }

        private fun getRequestBody(bodyString: String): RequestBody {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyString)
        }

        private fun urlInvalid() {
            // A base URL that cannot be parsed also clears the stored token information and marks
            // it invalid.
            AccessTokenManager.clearInfo()
            AccessTokenManager.invalid()
        }
    }


}
