/*
 * Turns an SdfRequest into an OkHttp Request against a fixed base URL. The request path replaces
 * the base path, params become query parameters, and non-null headers are copied. For methods that
 * send a body, the body is serialized to JSON.
 */
package com.calverex.industry.sdf.request

import com.alibaba.fastjson.JSON
import com.calverex.industry.sdf.R
import com.calverex.industry.sdf.bean.SdfRequest
import com.calverex.smart.api.MicroContext
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SdfRequestFactory(builder: Builder) {
    class Builder(val baseUrl: HttpUrl) {
        fun build(): SdfRequestFactory {
            return SdfRequestFactory(this)
        }
    }

    private val baseUrl = builder.baseUrl

    private fun createBody(bodyString: String): RequestBody {
        return bodyString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    fun createRequest(request: SdfRequest, tag: Any?): Request {
        val builder: Request.Builder = Request.Builder()
        // encodedPath replaces the whole base path, and OkHttp rejects a path that does not start
        // with '/'.
        val urlBuilder: HttpUrl.Builder = baseUrl.newBuilder().encodedPath(request.path)
        val headers: Map<String, String?>? = request.headers
        if (headers != null) {
            for (key in headers.keys) {
                val value = headers[key]
                // Headers with null values are skipped rather than sent empty.
                if (value != null) {
                    builder.addHeader(key, value)
                }
            }
        }
        // A null body gives an empty string, so PUT, POST, DELETE and PATCH still send an empty
        // JSON-typed body.
        val bodyString: String = if (request.body != null) {
            JSON.toJSONString(request.body)
        } else {
            ""
        }
        val params: Map<String, String>? = request.params
        if (params != null) {
            for ((key, value) in params) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        // Matching is exact. Any other value, such as lowercase "post", matches no branch, and
        // Request.Builder keeps its default GET.
        when (request.method) {
            "GET" -> {
                builder.get()
            }
            "PUT" -> {
                builder.put(createBody(bodyString))
            }
            "POST" -> {
                builder.post(createBody(bodyString))
            }
            "DELETE" -> {
                builder.delete(createBody(bodyString))
            }
            "PATCH" -> {
                builder.patch(createBody(bodyString))
            }
        }
        builder.url(urlBuilder.build())
        // Builds flagged in resources send their own user agent
        if (MicroContext.getApplication().getResources().getBoolean(R.bool.custom_user_agent)) {
            // Removing the header first leaves exactly one user-agent header, replacing any the
            // request supplied.
            builder.removeHeader("user-agent").addHeader("user-agent", "examplehome")
        }
        if (tag != null) {
            builder.tag(tag)
        }
        return builder.build()
    }
}
