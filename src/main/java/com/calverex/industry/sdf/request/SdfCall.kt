/*
 * Wraps one OkHttp call for a single request and turns its outcome into an SdfResponse. The raw
 * call is created lazily from the request factory and runs either on the caller's thread or
 * asynchronously. Asynchronous results reach the callback on the main thread, but only if the raw
 * call is not cancelled. Transport failures and body-reading errors become responses with SdfError
 * codes and a localized network-error message.
 */
package com.calverex.industry.sdf.request

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSONException
import com.calverex.industry.sdf.Call
import com.calverex.industry.sdf.Callback
import com.calverex.industry.sdf.bean.SdfRequest
import com.calverex.industry.sdf.bean.SdfResponse
import com.calverex.industry.sdf.exception.SdfException
import com.calverex.industry.sdf.util.ResourceUtil
import com.calverex.industry.sdf.util.SdfError
import com.calverex.smart.api.MicroContext
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import okhttp3.Headers
import okhttp3.Response

class SdfCall(
        private val requestFactory: SdfRequestFactory,
        private val request: SdfRequest,
        private val callFactory: okhttp3.Call.Factory,
        private val tag: Any? = null) : Call {

    // When set, the raw call is cancelled before it is run
    @Volatile
    private var canceled: Boolean = false

    /**
     * This is set only inside the synchronized blocks of enqueue and execute. OkHttp lets a call
     * run once, so a second enqueue or execute on the same SdfCall reuses this call and OkHttp
     * throws.
     */
    private lateinit var rawCall: okhttp3.Call

    private fun createRawCall(): okhttp3.Call = callFactory.newCall(requestFactory.createRequest(request, tag))

    // Returns the existing raw call, creating it on first access
    private val currentRawCall: okhttp3.Call
        get() {
            // The getter takes no lock itself; the callers' synchronized blocks stop two threads
            // from creating two raw calls.
            return if (this::rawCall.isInitialized) rawCall else createRawCall().also { this.rawCall = it }
        }

    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread OkHttp used.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private fun postResponse(rawCall: okhttp3.Call, callback: Callback, sdfResponse: SdfResponse) {
        // Cancellation is checked here on the OkHttp thread before posting. A cancel that comes
        // after the post still delivers the callback.
        rawCall.takeUnless { it.isCanceled() }?.apply {
            handler.post {
                if (sdfResponse.success) {
                    callback.onSuccess(this@SdfCall, sdfResponse)
                } else {
                    callback.onFailure(this@SdfCall, sdfResponse)
                }
            }
        }
    }

    private fun parseResponse(rawResponse: Response): SdfResponse {
        val builder = SdfResponse.Builder()
        try {
                //请求成功
                builder.apply {
                    // Any completed HTTP exchange counts as success, including 4xx and 5xx codes.
                    // For example, a 404 gives success true with errorCode and statusCode both
                    // 404.
                    success = true
                    errorMsg = rawResponse.message
                    errorCode = rawResponse.code
                    val headerMap = HashMap<String, String>()
                    val headers: Headers = rawResponse.headers
                    val size = headers.size
                    // If a header name repeats, later values overwrite earlier ones, so only the
                    // last survives.
                    for (pos in 0 until size) {
                        headerMap[headers.name(pos)] = headers.value(pos)
                    }
                    this.headers = headerMap
                    statusCode = rawResponse.code
                    // The body is read last, so if reading fails, the headers and statusCode
                    // already set stay in the failed response. A null body throws here and falls
                    // to the unknown-error branch.
                    responseBody = rawResponse.body!!.string()
                }
        } catch (e: Exception) {
            builder.success = false
            when (e) {
                is SdfException -> {
                    builder.apply {
                        errorCode = rawResponse.code
                        errorMsg = rawResponse.message
                    }
                }
                is JSONException -> {
                    builder.apply {
                        errorCode = SdfError.JSON_EXCEPTION.errorCode
                        errorMsg = SdfError.JSON_EXCEPTION.errorMsg
                    }
                }
                is IOException -> {
                    builder.apply {
                        errorCode = SdfError.IO_EXCEPTION.errorCode
                        errorMsg = ResourceUtil.getStringByName(MicroContext.getApplication(), "ty_network_error",
                            "Network error, please retry.")
                    }
                }
                else -> {
                    builder.apply {
                        errorCode = SdfError.NETWORK_UNKNOWN.errorCode
                        errorMsg = ResourceUtil.getStringByName(MicroContext.getApplication(), "ty_network_error",
                            "Network error, please retry.")
                    }
                }
            }
        }
        return builder.build()
    }

    override fun enqueue(callback: Callback) {
        synchronized(this) {
            rawCall = currentRawCall
        }
        // A cancelled OkHttp call reports onFailure with an IOException, and postResponse drops
        // it, so the callback is never called.
        if (canceled) {
            rawCall.cancel()
        }
        rawCall.enqueue(object : okhttp3.Callback {
            // All three cases use the same localized message and differ only in errorCode.
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                postResponse(call, callback, when (e) {
                    is SocketTimeoutException -> {
                        SdfResponse.Builder().apply {
                            errorCode = SdfError.SOCKET_EXCEPTION.errorCode
                            errorMsg = ResourceUtil.getStringByName(MicroContext.getApplication(), "ty_network_error",
                                "Network error, please retry.")
                        }.build()
                    }
                    is UnknownHostException -> {
                        SdfResponse.Builder().apply {
                            errorCode = SdfError.URL_EXCEPTION.errorCode
                            errorMsg = ResourceUtil.getStringByName(MicroContext.getApplication(), "ty_network_error",
                                "Network error, please retry.")
                        }.build()
                    }
                    else -> {
                        SdfResponse.Builder().apply {
                            errorCode = SdfError.IO_EXCEPTION.errorCode
                            errorMsg = ResourceUtil.getStringByName(MicroContext.getApplication(), "ty_network_error",
                                "Network error, please retry.")
                        }.build()
                    }
                })
            }

            // This runs on OkHttp's worker thread, so the body is read there before the result
            // moves to the main thread.
            override fun onResponse(call: okhttp3.Call, response: Response) {
                val sdfResponse = parseResponse(response)
                postResponse(call, callback, sdfResponse)
            }
        })
    }

    @Throws(IOException::class)
    override fun execute(): SdfResponse {
        synchronized(this) {
            rawCall = currentRawCall
        }
        if (canceled) {
            rawCall.cancel()
        }
        // Unlike enqueue, failures while running the call are thrown to the caller, including the
        // IOException a cancelled call gives. Only failures while reading the response are mapped
        // to error codes.
        return parseResponse(rawCall.execute())
    }
}
