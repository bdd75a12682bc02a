/*
 * Adds the stored access token as an "access_token" header to outgoing OkHttp requests and
 * recovers when the token has expired. Requests carrying the "ACCESS" string tag pass through
 * unchanged. Every other request gets the header and is sent, and its body is peeked and parsed as
 * a BizResponse. If that reports failure with code 1010, the repository is asked to refresh, and
 * the request is either replayed with the new token or answered with a locally built 418 response.
 * All token state lives in the shared AccessTokenRepository.
 */
package com.tuya.iotapp.network.interceptor.token

import com.tuya.iotapp.common.utils.L
import com.tuya.iotapp.jsonparser.api.JsonParser
import com.tuya.iotapp.network.response.BizResponse
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * access_token 拦截器
 * 没有拼接 clientId
 */
class AccessTokenInterceptor(

        var accessTokenRepository: AccessTokenRepository) : Interceptor {

    companion object {


        /**
         * 日志类名
         */
        const val TAG = "Network AccessTokenInterceptor"


        /**
         * 提前刷新 token 的时间
         */
        private val DEFAULT_EXPIRE_TIME_PRE = 7100L

        /**
         * 请求标记，带此 tag 的请求不添加 access_token
         */
        val ACCESS_TAG = "ACCESS"


        /**
         * token header
         */
        private val ACCESS_TOKEN_HEAD = "access_token"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val originRequest = chain.request()


        originRequest.url().encodedPath()

        if (ACCESS_TAG == originRequest.tag(String::class.java)) {
            // 注意：此处得到的 response 没有 access_token
            val response = chain.proceed(originRequest)
            return response
        }
        val response = chain.proceed(newRequestWithAccessToken(originRequest))
        // 处理 access_token error
        return handleTokenError(response, chain)


    }

    /**
     * 判断token 是否过期
     */
    private fun checkAuth() {
        // Refreshes once the token's expiry moment is less than 7100 s ahead of now; with
        // expireTime 7200 s, that is any time more than 100 s after lastRefreshTime.
        if (accessTokenRepository.lastRefreshTime + accessTokenRepository.expireTime * 1000 < System.currentTimeMillis() + 1000 * (DEFAULT_EXPIRE_TIME_PRE)) {
            // 刷新token
            accessTokenRepository.refreshToken()
        }
    }


    private fun newRequestWithAccessToken(
            request: Request
    ): Request {
        // Reads the token while holding the repository's monitor, so the read cannot interleave
        // with other code synchronized on the same repository object.
        return synchronized(accessTokenRepository) {
            val accessToken = accessTokenRepository.accessToken
            L.d(TAG, "newRequestWithAccessToken access_token")
            request.newBuilder()
                    .addHeader(ACCESS_TOKEN_HEAD, accessToken)
                    .build()
        }
    }

    /**
     * 判断是否是 access token 出错
     *
     */
    private fun handleTokenError(response: Response, chain: Interceptor.Chain): Response {

        
        try {
            // 判断错误码 1010： ACCESSTOKEN超时
           val result = response.peekBody(Long.MAX_VALUE).string()
            // peekBody above copies the body without consuming it, so the original response can
            // still be returned to the caller with a readable body.
            val bizResponse = JsonParser.parseAny(result, BizResponse::class.java)

            if (!bizResponse.success) {
                when (bizResponse.code) {
                    1010 -> {
                        //accessToken失效时进行刷新

                        val newResponse: Response
                        // The first response must be closed before proceeding on the chain a
                        // second time.
                        response.close()
                        val refreshToken = accessTokenRepository.refreshToken()
                        // The retry is rebuilt from chain.request(), which has no token header
                        // yet, so only the freshly read token is attached.
                        if (refreshToken) {
                            /** 刷新成功重新发起一次请求  */
                            newResponse = chain.proceed(newRequestWithAccessToken(
                                    chain.request()))

                        } else {
                            /** 刷新失败，中断请求  */
                            chain.call().cancel()
                            //返回一个构建的response
                            newResponse = Response.Builder().code(418)
                                    .body(ResponseBody.create(MediaType.get("text/html; charset=utf-8")
                                            , "")).protocol(Protocol.HTTP_2)
                                    .message("Dummy response").request(chain.request()).build()

                        }

                        return newResponse
                    }

                }

            }
            
        }catch (ignore:IOException){
            // Only IOException is swallowed here; the unchanged original response is then
            // returned.
            ignore.printStackTrace()
        }
        return response
    }


}
