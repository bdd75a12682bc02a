/*
 * Builds request calls that share one OkHttp client, made once from the shared client with four
 * interceptors added. Before each new call it re-reads the base URL and makes a new request
 * factory for it. A base URL change therefore takes effect on the next call without rebuilding the
 * client.
 */
package com.calverex.industry.sdf.proxy

import com.calverex.industry.sdf.Call
import com.calverex.industry.sdf.SdfUtils
import com.calverex.industry.sdf.bean.SdfRequest
import com.calverex.industry.sdf.interceptor.HeaderInterceptor
import com.calverex.industry.sdf.interceptor.InvalidInterceptor
import com.calverex.industry.sdf.interceptor.LoggerInterceptor
import com.calverex.industry.sdf.interceptor.TimerInterceptor
import com.calverex.industry.sdf.request.SdfCall
import com.calverex.industry.sdf.request.SdfRequestFactory
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class SdfProxy {
  private var saasHost: HttpUrl = SdfUtils.getInstance().getBaseUrl()
  private var client: OkHttpClient = SdfUtils.getInstance().httpClient
  private val callFactory: okhttp3.Call.Factory
  /**
   * This is only a starting value, because both call methods replace it before use.
   */
  private var requestFactory: SdfRequestFactory = SdfRequestFactory.Builder(saasHost).build()

  init {
    val builder = client.newBuilder()
    builder.apply {
      // OkHttp runs application interceptors in the order they are added, so the header
      // interceptor sees each request first and the logger sees it last.
      addInterceptor(HeaderInterceptor())
          .addInterceptor(TimerInterceptor())
          .addInterceptor(InvalidInterceptor())
          .addInterceptor(LoggerInterceptor("SdfLog", true))
    }
    callFactory = builder.build()
  }

  fun newCall(request: SdfRequest): Call {
    saasHost = SdfUtils.getInstance().buildBaseUrl()
    requestFactory = SdfRequestFactory.Builder(saasHost).build()
    return SdfCall(requestFactory, request, callFactory)
  }

  fun newTaggedCall(request: SdfRequest, tag: Any?): Call {
    saasHost = SdfUtils.getInstance().buildBaseUrl()
    requestFactory = SdfRequestFactory.Builder(saasHost).build()
    return SdfCall(requestFactory, request, callFactory, tag)
  }

}
