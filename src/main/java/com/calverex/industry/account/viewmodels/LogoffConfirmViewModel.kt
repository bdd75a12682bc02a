/*
 * Handles the final step of deleting an account, and also plain sign-out. logoff reads a
 * verification code from the caller's Bundle and sends it in a removal request. On success it
 * removes the local user, notifies the registered logout listeners and publishes the result; its
 * loading, success and error states all go through resultLiveData. logout works only locally: it
 * resets the terms-agreement flag, passes the current user to a compliance helper and then clears
 * the login state.
 */
package com.calverex.industry.account.viewmodels

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.industry.account.bean.LogoffResult
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.data.parseError
import com.calverex.industry.microapp.data.parseLoading
import com.calverex.industry.microapp.data.parseSuccess
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.safety.compliance.service.ComplianceCustomUtil
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.stencil.app.Constant
import kotlinx.coroutines.launch

class LogoffConfirmViewModel : ViewModel() {

    val resultLiveData: MutableLiveData<ResultState<LogoffResult>> = MutableLiveData()

    /**
     * Both login event services are fetched by class name with nullable casts, so a null lookup
     * result simply skips that call.
     */
    private fun clearLoginState(context: Context) {
        //清除状态
        Constant.a()
        (MicroContext.a(AbsLoginEventService::class.java.name) as AbsLoginEventService?)
            ?.t0(context)
        (MicroContext.d()
            .a(AbsLoginEventService::class.java.name) as AbsLoginEventService?)
            ?.s0(context, null)
    }

    fun logout(context: Context) {
        // 重置一下是否阅读和同意政策协议
        PreferencesUtil.set("user_agree_terms", false)

        // This runs before clearLoginState, so the user is read while the login state is still in
        // place.
        ComplianceCustomUtil.b.B(PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.user)
        //清除登录状态
        clearLoginState(context)
    }

    fun logoff(bundle :Bundle?) {
        // A null bundle or a missing "intent_verify_code" returns without posting anything, so
        // observers get neither a loading state nor an error.
        if ( bundle == null) {
            return
        }
        val verifyCode = bundle.getString("intent_verify_code")?: return
        viewModelScope.launch {
            resultLiveData.parseLoading()
            val request = BizRequest(
                method = "POST",
                path = "/v1.1/iot-03/app/user/remove",
                body = mapOf("code" to verifyCode)
            )
            IndustryNetworkManager
                .createRequest(request)
                .requestAsync(LogoffResult::class.java, object : ResultListener<LogoffResult> {
                    override fun onSuccess(bizResult: LogoffResult) {
                        //清除登录状态
                        PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.removeUser()
                        // Listeners are notified after the local user is removed and before the
                        // success state is posted. Observers of resultLiveData therefore see
                        // success only after every listener has returned.
                        val logoutSuccessListeners =
                            PluginManager.service(IThingUserPlugin::class.java).logoutSuccessListeners
                        for (logoutSuccessListener in logoutSuccessListeners) {
                            logoutSuccessListener.logoutSuccess()
                        }
                        resultLiveData.parseSuccess(bizResult)
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        resultLiveData.parseError(errorCode, errorMsg)
                    }
                })
        }
    }
}
