/*
 * Runs one HTTP call asynchronously and turns its outcome into a single success or failure
 * callback on a ResultListener. run and onRequest build the OkHttp request from params and enqueue
 * it with this object as the callback. onResponse parses the body into a BizResponse and either
 * hands it to the subclass's onParser or reports its error code, while transport errors arrive
 * through onFailure. Both paths end in onSuccess or onFail, which post to handler when one is set
 * and otherwise call the listener on the OkHttp callback thread.
 */
package com.tuya.iotapp.network.request

import android.os.Handler

import com.tuya.iotapp.common.utils.L
import com.tuya.iotapp.jsonparser.api.JsonParser
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.http.TYNetworkConfig
import com.tuya.iotapp.network.response.BizResponse
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.iotapp.network.util.ErrorUtil

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * T 响应具体的数据类
 * 将请求结果由不同数据类转换成一致含有对应结果的数据类，交给开发者自己拆解
 */
abstract class RequestTask<T: Any>(handler: Handler?, tagRequest: String, params: TYRequest, listener: ResultListener<T?>?) : Runnable, Callback {


    var params: TYRequest = params
    var listener: ResultListener<T?>? = listener
    var handler: Handler? = handler
    var tagRequest: String? = tagRequest


    override fun run() {
        onRequest()
    }


    fun onRequest() {

        L.d(TAG, "onRequest ${params.sessionRequire}")

        val request: Request = TYRequestImpl.buildOKHttpRequest(params)
        TYNetworkConfig.sOkHttpClient.newCall(request).enqueue(this)
    }


    override fun onResponse(call: Call, response: Response) {

        // With no listener nobody reads the result, so the body is closed to release the
        // connection.
        if (listener == null) {
            response.body()?.close()
            return
        }

        if (call.isCanceled) {
            response.body()?.close()
            return
        }

        // The body is parsed twice: once into BizResponse, then as a JSONObject whose raw result
        // field, as a string (empty when missing), replaces result.
        if (response.isSuccessful) {
            try {
                response.body()?.let {
                    val body = it.string()
                    L.d(TAG, "${call.request().url().encodedPath()} --> onResponse body: $body")
                    val json = JSONObject(body)
                        val result = JsonParser.parseAny<BizResponse>(body,BizResponse::class.java).apply {
                            this.result = json.optString("result")
                        }
                     onSuccessResponse(result)
                }

                //body is null
                    ?:{
                        onFail(ErrorUtil.CommonError.NETWORK_UNKNOWN.errorCode,ErrorUtil.CommonError.NETWORK_UNKNOWN.errorMsg)
                        L.d(TAG, "onResponse body is null")
                    }()

            } catch (e: SocketTimeoutException) {
                onFail(ErrorUtil.CommonError.READ_RESPONSE_TIMEOUT.errorCode, ErrorUtil.CommonError.READ_RESPONSE_TIMEOUT.errorMsg)
            } catch (e: Exception) {
                onFail(ErrorUtil.CommonError.JSON_EXCEPTION.errorCode,ErrorUtil.CommonError.JSON_EXCEPTION.errorMsg)
            }
        }

        //response unSuccess
        else {
            // Every non-2xx status is reported as the same unknown network error; the status code
            // is only logged.
            L.d(TAG, "response code is ${response.code()}, message is ${response.message()}")
            response.body()?.close()
            onFail(ErrorUtil.CommonError.NETWORK_UNKNOWN.errorCode,ErrorUtil.CommonError.NETWORK_UNKNOWN.errorMsg)
        }
    }


    override fun onFailure(call: Call, e: IOException) {
        val message = e.message

        // A cancelled call reports nothing to the listener.
        if (call.isCanceled) {
            return
        }

        //获取错误码
        val errorCode = ErrorUtil.getErrorCode(TYNetworkManager.mContext, message)

        //获取错误信息
        val errorMessage = ErrorUtil.checkNetwork(TYNetworkManager.mContext, message)

        // Both the code and the text are derived from the exception message using the manager's
        // context.
        onFail(errorCode, errorMessage)
    }


    /**
     * Posting moves the callback onto the handler's thread; the log line runs even when there is
     * no listener.
     */
    fun onFail(errorCode:String?,errorMsg:String?){
        listener?.let {

            if (handler == null){
                listener?.onFailure(errorCode,errorMsg)
            }else{
                handler?.post{
                    listener?.onFailure(errorCode,errorMsg)
                }
            }
        }

        L.d(TAG,"errorCode: $errorCode errorMessage: $errorMsg")
    }


    @Throws(IOException::class)
    fun onSuccessResponse(bizResponse: BizResponse) {
        // A parsed response with success false is a business error, whose numeric code is passed
        // on as a string.
        if (bizResponse.success) {
            onSuccess(onParser(bizResponse))
        } else {
            onFail(bizResponse.code.toString(), bizResponse.msg)
        }
    }


    fun onSuccess(bizResult: T) {
        listener?.let {
            if (handler == null) {
                listener?.onSuccess(bizResult)
            } else {
                handler?.post {
                    listener?.onSuccess(bizResult)
                }
            }
        }
    }


    @Throws(IOException::class)
    abstract fun onParser(bizResponse: BizResponse?): T


    companion object {
        const val TAG = "Network RequestTask"
    }
}
