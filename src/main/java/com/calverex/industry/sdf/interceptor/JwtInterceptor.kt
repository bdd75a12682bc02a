/*
 * Base for OkHttp interceptors that obtain a JWT. fetchTicket finds a micro-app ticket, and
 * requestToken trades it for an access token by POSTing to /api/login. isLoginUrl lets subclasses
 * pass that login call through untouched. Both fetch methods are @Synchronized on the interceptor
 * instance, so threads sharing one interceptor run them one at a time. requestToken stores the new
 * token through JwtUtil, which the subclasses read later.
 */
package com.calverex.industry.sdf.interceptor

import com.alibaba.fastjson.JSON
import com.calverex.industry.microapp.api.AbsMicroAppTicketService
import com.calverex.industry.microapp.api.MicroAppTicketUtil
import com.calverex.industry.sdf.SdfUtils
import com.calverex.industry.sdf.bean.JsonWebToken
import com.calverex.industry.sdf.bean.SdfRequest
import com.calverex.industry.sdf.bean.SdfResponse
import com.calverex.industry.sdf.util.JwtUtil
import com.calverex.smart.api.service.MicroServiceManager
import java.io.IOException
import okhttp3.Interceptor
import org.json.JSONObject

abstract class JwtInterceptor : Interceptor {
    @Synchronized
    @Throws(IOException::class)
    protected fun fetchTicket(): String {
        // 拉取微应用ticket
        var ticket: String
        // Prefers the ticket service's cached ticket and saves it with its expiry. If the service
        // is not registered or has no cached ticket, it falls back to the ticket stored in
        // MicroAppTicketUtil.
        val microAppTicketService = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsMicroAppTicketService::class.java.name) as AbsMicroAppTicketService?
        if (microAppTicketService != null) {
            val bizAppTicket = microAppTicketService.cachedTicket
            if (bizAppTicket != null) {
                ticket = bizAppTicket.ticket
                // 存储最新的微应用ticket
                MicroAppTicketUtil.saveTicket(bizAppTicket.ticket, bizAppTicket.expire)
            } else {
                ticket = MicroAppTicketUtil.getTicket()
            }
        } else {
            ticket = MicroAppTicketUtil.getTicket()
        }
        return ticket
    }

    protected fun isLoginUrl(url: String): Boolean {
        // Substring match, so any URL containing /api/login anywhere, including in its query,
        // counts as a login call.
        return url.contains("/api/login");
    }

    @Synchronized
    @Throws(IOException::class)
    protected fun requestToken(ticket: String): String {
        var accessToken = ""
        // Subclasses recognise this path with isLoginUrl and pass the call straight through, so it
        // does not recurse into token handling.
        val response: SdfResponse = SdfUtils.getInstance()
            .getProxy()
            .newCall(SdfRequest("POST", "/api/login", mapOf("ticket" to ticket), null)).execute()
        // When the call reports failure, no exception is raised and an empty token is returned.
        if (response.success) {
            try {
                // An empty token comes back when the body is missing or success is false; parsing
                // failures are thrown as IOException. Callers then send an empty authorization header.
                val result: String = response.responseBody ?: return ""
                val resultObj: JSONObject = JSONObject(result)
                // getBoolean throws if success is missing or not a boolean, and the catch below
                // turns that into an IOException.
                val success: Boolean = resultObj.getBoolean("success")

                if (success) {
                    val jsonWebToken = JSON.parseObject(
                        resultObj.get("result").toString(),
                        JsonWebToken::class.java
                    )
                    JwtUtil.saveToken(jsonWebToken.access_token, jsonWebToken.expire)
                    accessToken = jsonWebToken.access_token
                }
            } catch (e: java.lang.Exception) {
                // 解析失败时抛出异常
                throw IOException("Failed to parse login response", e)
            }
        }
        return accessToken
    }
}
