/*
 * Drives a verification-code screen. It stores the contact from a Bundle, starts a 60-second
 * resend countdown and, the first time only, asks the view to raise the keyboard after a short
 * pause. Code checks and resends run in viewModelScope and report through checkResult as loading,
 * success or error. countDownTip carries the remaining seconds with a contact line. Until
 * initFromBundle stores a contact, the tip is null and the help action does nothing.
 */
package com.calverex.industry.account.viewmodels

import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.VerifyCodeTipWrapper
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.data.parseError
import com.calverex.industry.microapp.data.parseLoading
import com.calverex.industry.microapp.data.parseSuccess
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.ValidatorUtil
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.interior.api.IThingUserPlugin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class VerifyCodeViewModel : LogoffViewModel() {

    /**
     * Only ever set to true, once, after the first countdown start.
     */
    val keyboardVisible = MutableLiveData<Boolean>()

    /**
     * Uses postValue, so it can be fed from the timer callbacks.
     */
    val countDownTip = MutableLiveData<VerifyCodeTipWrapper>()
    /**
     * Guards the keyboard request so that countdown restarts do not raise it again.
     */
    private var keyboardShown = false

    /**
     * Runs for 60 s with 1 s ticks. The seconds value truncates, so 59400 ms remaining shows as
     * 59.
     */
    private val countDownTimer = object : CountDownTimer(
        60000L,
        1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
            countDownTip.postValue(
                VerifyCodeTipWrapper(
                    millisUntilFinished / 1000,
                    buildContactTip()
                )
            )
        }

        // Ends on 0 seconds with the same contact line, which marks the end state.
        override fun onFinish() {
            countDownTip.postValue(
                VerifyCodeTipWrapper(
                    0L,
                    buildContactTip()
                )
            )
        }
    }

    private var contact: String? = null

    val checkResult = MutableLiveData<ResultState<Boolean>>()

    private fun buildContactTip(): String? {
        return contact?.let {
            if (it.contains("@")) {
                "${MicroContext.b().getString(R.string.i)} $contact"
            } else {
                "${MicroContext.b().getString(R.string.j)} $contact"
            }
        }
    }

    /**
     * Turns the callback request into a suspend call. A server failure resumes with
     * HighwayBusinessThrowable, which carries the server's code and message.
     */
    private suspend fun checkVerifyCode(
        code: String
    ) = suspendCoroutine<Boolean> { coroutine ->
        IndustryNetworkManager.createRequest(
            BizRequest(
                "POST",
                "/v1.0/iot-03/app/user/code/check",
                mapOf("code" to code),
                null
            )
        )
            .requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
                override fun onFailure(errorCode: String, errorMsg: String) {
                    coroutine.resumeWithException(
                        HighwayBusinessThrowable(
                            errorCode,
                            errorMsg
                        )
                    )
                }

                override fun onSuccess(bizResult: Boolean) {
                    // The check passes only when the server's result is true.
                    coroutine.resume(bizResult)
                }
            })
    }

    /**
     * Every call restarts the countdown, but only the first call schedules the keyboard.
     */
    private fun showKeyboardAfterDelay() {
        restartCountDown()
        if (!keyboardShown) {
            // Only the first time: give the screen a moment before raising the keyboard
            viewModelScope.launch {
                delay(650)
                keyboardVisible.value = true
            }
        }
        // Set right after launching, so a second call during the 650 ms wait does not schedule
        // another request.
        keyboardShown = true
    }

    /**
     * Cancelling first makes the countdown start over from 60 s.
     */
    private fun restartCountDown() {
        countDownTimer.cancel()
        countDownTimer.start()
    }

    fun initFromBundle(bundle: Bundle?) {
        // With no bundle or no contact, nothing is stored and no countdown starts.
        bundle ?: return
        val contact = bundle.getString("intent_contact") ?: return

        this.contact = contact

        showKeyboardAfterDelay()
    }

    fun openNotReceivedHelp() {
        // Uses ValidatorUtil.isEmail rather than the "@" test in buildContactTip. A null contact
        // returns at once.
        val needEmail = this.contact?.let { ValidatorUtil.isEmail(it) } ?: return
        val plugin = PluginManager.service(IThingUserPlugin::class.java)
        val userInstance = plugin?.userInstance
        // If the plugin or user instance is absent, the chain ends silently.
        userInstance?.getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean?) {
                configBean ?: return
                val url: String = if (needEmail) {
                    configBean.not_receive_email_url
                } else {
                    configBean.not_receive_message_url
                }
                // An empty URL means no help page is opened.
                if (url.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("Uri", url)
                    bundle.putString(
                        "Title",
                        MicroContext.b().resources.getString(R.string.C0)
                    )
                    bundle.putBoolean("Login", false)
                    bundle.putBoolean("Toolbar", true)
                    val routeUrl =
                        UrlRouter.h(MicroContext.b(), "thingweb", bundle)
                    UrlRouter.d(routeUrl)
                }
            }

            // Errors are ignored, so the user sees no response.
            override fun onError(code: String?, error: String?) {
            }
        })
    }

    /**
     * Posts no loading state. The countdown restarts only after a successful send.
     */
    fun resendVerifyCode() {
        viewModelScope.launch {
            runCatching {
                sendVerifyCode()
            }.onSuccess {
                restartCountDown()
            }.onFailure {
                // Only business errors reach checkResult. Other failures are dropped.
                if (it is HighwayBusinessThrowable) {
                    checkResult.parseError(it.code, it.msg)
                }
            }
        }
    }

    fun verifyCode(code: String) {
        viewModelScope.launch {
            // Loading is posted before the request, so the view can block input while the check
            // runs.
            checkResult.parseLoading()

            runCatching {
                checkVerifyCode(code)
            }.onSuccess {
                // A false answer takes the error path, as the fragment goes on for any success.
                if (it) checkResult.parseSuccess(true) else checkResult.parseError(errorMsg = "")
            }.onFailure {
                // Maps server failures to an error state with the server's code and message.
                if (it is HighwayBusinessThrowable) {
                    checkResult.parseError(it.code, it.msg)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer so that it no longer posts ticks once the ViewModel is cleared.
        countDownTimer.cancel()
    }
}
