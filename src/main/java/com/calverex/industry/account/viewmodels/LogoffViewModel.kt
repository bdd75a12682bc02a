/*
 * Asks the server to send a verification code for account removal and reports the outcome as a
 * ResultState<Boolean>. goToVerifyCode posts a loading state, then awaits sendVerifyCode, which
 * turns the network library's callback into a suspending call.
 */
package com.calverex.industry.account.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.data.parseError
import com.calverex.industry.microapp.data.parseLoading
import com.calverex.industry.microapp.data.parseSuccess
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

open class LogoffViewModel : ViewModel() {

    val resultLiveData: MutableLiveData<ResultState<Boolean>> = MutableLiveData()

    fun goToVerifyCode() {
        viewModelScope.launch {
            resultLiveData.parseLoading()
            // Only a HighwayBusinessThrowable posts an error. Any other throwable is caught and
            // posts nothing, which leaves loading as the last state.
            runCatching {
                sendVerifyCode()
            }.onSuccess {
                // The Boolean is posted as it is, so a false from the server still arrives as a
                // success state.
                resultLiveData.parseSuccess(it)
            }.onFailure { e ->
                if (e is HighwayBusinessThrowable) {
                    resultLiveData.parseError(e.code, e.msg)
                }
            }
        }
    }

    suspend fun sendVerifyCode(): Boolean {
        // Each callback resumes the continuation once. Success returns the server's Boolean, and
        // failure throws a HighwayBusinessThrowable carrying errorCode and errorMsg, which
        // goToVerifyCode turns into an error state.
        return suspendCoroutine { continuation ->
            val request = BizRequest(
                method = "POST",
                path = "/v1.0/iot-03/app/user/code",
                body = null
            )
            IndustryNetworkManager
                .createRequest(request)
                .requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
                    override fun onSuccess(bizResult: Boolean) {
                        continuation.resume(bizResult)
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        continuation.resumeWithException(HighwayBusinessThrowable(errorCode, errorMsg))
                    }
                })
        }
    }
}
