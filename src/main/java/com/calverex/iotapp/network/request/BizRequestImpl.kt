/*
 * Sends a BizRequest through one shared HighwayBusiness client and turns the replies into the
 * app's result types. Each call first builds ApiParams from the request. The async paths then hand
 * the raw string reply to a ResultListener as a parsed object or list, while the sync path packs
 * code, message, success flag and parsed result into a BizResponse. Failures map the error code
 * and message through toError, and codes 1010 or 1011 trigger AccessTokenManager.logout().
 * Creating an instance also points the token-refresh delegate at the request's host.
 */
package com.calverex.iotapp.network.request

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.squareup.moshi.JsonDataException
import com.calverex.iotapp.common.error.CommonError
import com.calverex.iotapp.common.tools.toError
import com.calverex.iotapp.common.tools.json.JsonParser
import com.calverex.iotapp.highway.CallbackType
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.network.interceptor.token.TokenRefreshDelegateImpl
import com.calverex.iotapp.network.response.BizResponse
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.network.util.HighwayUtil
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.business.BusinessResult
import com.calverex.smart.android.network.highway.HighwayBusiness
import com.calverex.smart.android.network.http.BusinessResponse

class BizRequestImpl(request: BizRequest) : IBizRequest {
    private val bizRequest: BizRequest

    init {
        bizRequest = request
        // A non-empty serverHost wins over host, the same choice buildParams makes, so token
        // refresh targets the server the request is sent to.
        TokenRefreshDelegateImpl.setRefreshHost(if (bizRequest.serverHost.isNotEmpty()) bizRequest.serverHost else bizRequest.host)
    }

    private fun buildParams(): ApiParams {
        val apiParams = ApiParams(bizRequest.path, "1.0.0")
        apiParams.setServerHostUrl(if (TextUtils.isEmpty(bizRequest.serverHost)) bizRequest.host else bizRequest.serverHost)
        apiParams.commonParams = HighwayUtil.getCommonParams()
        bizRequest.method.let {
            apiParams.setHttpMethod(it)
        }
        bizRequest.body?.also {
            // The body goes through JsonParser to a JSON string and back into a fastjson object,
            // so any type JsonParser can serialize is accepted as business params.
            apiParams.setBusinessParams(JSON.parseObject(JsonParser.toJson(it)))
        }
        // The comparison is exact and case-sensitive. Params are only used for GET; for other
        // methods the map is ignored. A GET carrying both a body and params sets params second.
        if (TextUtils.equals("GET", bizRequest.method)) {
            bizRequest.params?.also {
                apiParams.setBusinessParams(JSONObject(it))
            }
        }
        return apiParams
    }

    /**
     * 网络请求
     *
     * @param <T> 请求结果类型
     * @param clazz 请求结果类型
     * @param listener 请求结果监听器
     */
    override fun <T> requestAsync(clazz: Class<T>, listener: ResultListener<T>) {
        highwayBusiness.asyncRequest(buildParams(), String::class.java, object : HighwayBusiness.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                val error = bizResponse?.errorCode.toError(bizResponse?.errorMsg)
                // The expiry check runs before the listener is called, so any logout has already
                // happened when the caller reacts to the failure.
                refreshTokenOnExpired(error.code())
                listener.onFailure(error.code().toString(), error.desc())
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                try {
                    // String results skip parsing and get the raw reply, or "" when it is null.
                    // Other types parse "{}" when the reply is null.
                    val data = if (clazz == String::class.java) {
                        bizResult ?: ""
                    } else {
                        JsonParser.parse<T>(bizResult ?: "{}", clazz, true)
                    }
                    listener.onSuccess(data as T)
                } catch (e: JsonDataException) {
                    listener.onFailure(CommonError.PARSE_ERROR.code().toString(), CommonError.PARSE_ERROR.desc())
                }
            }
        })
    }

    /**
     * Network request for list
     *
     * @param <T> 请求结果类型
     * @param clazz 请求结果列表元素类型
     * @param listener 请求结果监听器
    */
    override fun <T> requestList(clazz: Class<T>, listener: ResultListener<List<T>>) {
        bizRequest.setCallbackType(CallbackType(isList = true, clazz = clazz))
        highwayBusiness.asyncRequest(buildParams(), String::class.java, object : HighwayBusiness.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                val error = bizResponse?.errorCode.toError(bizResponse?.errorMsg)
                refreshTokenOnExpired(error.code())
                listener.onFailure(error.code().toString(), error.desc())
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                try {
                    // A null reply parses as "[]", so the listener gets an empty list rather than
                    // a failure.
                    val dataList: List<T> = JsonParser.parseList(bizResult ?: "[]", clazz, true)
                    listener.onSuccess(dataList)
                } catch (e: JsonDataException) {
                    listener.onFailure(CommonError.PARSE_ERROR.code().toString(), CommonError.PARSE_ERROR.desc())
                }
            }
        })
    }

    /**
     * Reports the raw JSONObject reply as a BizResponse. impl and listener are lateinit and must
     * be assigned before the client calls back, or reading them throws.
     */
    class AsyncRequestListener(): HighwayBusiness.ResultListener<JSONObject>{
        lateinit var impl: BizRequestImpl
        lateinit var listener: ResultListener<BizResponse>
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
            val error = bizResponse?.errorCode.toError(bizResponse?.errorMsg)
            impl.refreshTokenOnExpired(error.code())
            listener.onFailure(error.code().toString(), error.desc())
        }

        /**
         * Even on success, code and msg come from toError, and success falls back to false when no
         * response object arrived.
         */
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
            val builder = BizResponse.Builder()
            val bizError = bizResponse?.errorCode.toError(bizResponse?.errorMsg)
            builder.code = bizError.code()
            builder.msg = bizError.desc()
            builder.success = bizResponse?.isSuccess?:false
            builder.result = bizResponse?.result
            listener.onSuccess(builder.build())
        }

    }

    /**
     * Synchronous network request.
     *
     * @param clazz result type
     * @return bizResponse
     */
    override fun <T> requestSync(clazz: Class<T>): BizResponse {
        bizRequest.setCallbackType(CallbackType(isList = false, clazz = clazz))
        val result: BusinessResult<String>? = highwayBusiness.syncRequest(buildParams(), String::class.java)
        val builder = BizResponse.Builder()
        // A null result from the client becomes UNKNOWN with success false, so callers always
        // receive a BizResponse.
        if(result != null){
            try {
                val bizError = result.bizResponse?.errorCode.toError(result.bizResponse?.errorMsg)
                builder.code = bizError.code()
                builder.msg = bizError.desc()
                // The expiry check runs on every non-null result, before parsing, so a parse
                // failure does not skip it.
                refreshTokenOnExpired(bizError.code())
                builder.success = result.bizResponse?.isSuccess ?: false
                // An empty or null body leaves result null instead of being parsed.
                builder.result = if(TextUtils.isEmpty(result.bizResult)) null else JsonParser.parse(result.bizResult!!, clazz, true)
            } catch (e: JsonDataException){
                builder.success = false
                builder.code = CommonError.PARSE_ERROR.code()
                builder.msg = CommonError.PARSE_ERROR.desc()
            }
        }else{
            builder.code = CommonError.UNKNOWN.code()
            builder.msg = CommonError.UNKNOWN.desc()
            builder.success = false
        }
        return builder.build()
    }

    /**
     * Only codes 1010 and 1011 trigger logout; a null code or any other value does nothing.
     */
    private fun refreshTokenOnExpired(code: Int?){
        code?.also {
            if(it == 1010 || it == 1011){
                AccessTokenManager.logout()
            }
        }
    }

    /**
     * One client is shared by every BizRequestImpl and built with the token-refresh delegate.
     */
    companion object{
        /**
         * network.sdk.request session
         */
        private val highwayBusiness = HighwayBusiness(TokenRefreshDelegateImpl)
    }
}
