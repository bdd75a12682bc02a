/*
 * Gives the compliance module a network interceptor whose methods each relay a profile or
 * data-export result, or an error, to the callback they are given. The export flow spans several
 * calls. sendEmailCode mails a code, and checkEmailCode verifies it and saves it in preferences
 * under "importCode". confirmExport later reads that saved code to submit the export, so it
 * depends on checkEmailCode having succeeded first. checkExportAvailable renames one backend error
 * code, and withdrawConsent is handled by logging the user out instead of by a backend request.
 */
package com.calverex.industry.account.service

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.user.api.UserService
import com.calverex.safety.compliance.base.api.IBoolResultCallback
import com.calverex.safety.compliance.base.api.IProfileNetInterceptor
import com.calverex.safety.compliance.base.api.IProfileResultCallback
import com.calverex.safety.compliance.base.bean.ProfileBean
import com.calverex.safety.compliance.service.DefaultComplianceCustom
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class ComplianceIndustryService : DefaultComplianceCustom() {

    /**
     * Returns a new interceptor on each call, so no state lives in the interceptor object. The
     * only state shared between its methods is the "importCode" preference entry.
     */
    override fun getProfileNetInterceptor(): IProfileNetInterceptor? {
        return ProfileNetInterceptor()
    }

    inner class ProfileNetInterceptor : IProfileNetInterceptor {

        /**
         * appFlag is not used here. The profile is fetched with a GET that has no parameters, is
         * parsed into ProfileBean and is passed to callback.onResult unchanged.
         */
        override fun getUserBizInfo(appFlag: String, callback: IProfileResultCallback) {
            val route = "/v1.0/iot-03/app/ext/user"
            val bizRequest = BizRequest("GET", route, null, null)
            IndustryNetworkManager.createRequest(bizRequest)
                .requestAsync(ProfileBean::class.java, object : ResultListener<ProfileBean> {
                    override fun onSuccess(bizResult: ProfileBean) {
                        callback.onResult(bizResult)
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        callback.onError(errorCode, errorMsg)
                    }
                })
        }

        /**
         * Asks the backend, by a POST with no parameters, whether an export may be requested, and
         * hands the Boolean answer to callback.onSuccess unchanged.
         */
        override fun checkExportAvailable(callback: IBoolResultCallback) {
            val route = "/v1.0/iot-03/app/ext/user/can-export"
            val bizRequest = BizRequest("POST", route, null, null)
            IndustryNetworkManager.createRequest(bizRequest)
                .requestAsync(java.lang.Boolean.TYPE, object : ResultListener<Boolean> {
                    override fun onSuccess(bizResult: Boolean) {
                        callback.onSuccess(bizResult)
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        // error code 2407 is reported to the caller as the submit limit
                        if ("2407" == errorCode) {
                            callback.onError("SUBMIT_LIMIT", errorMsg)
                        } else {
                            // Every other error code, and every message including the one for
                            // 2407, is passed through exactly as received.
                            callback.onError(errorCode, errorMsg)
                        }
                    }

                })
        }

        /**
         * Submits the export for email together with the code saved by checkEmailCode, so the
         * caller never passes the code again. appFlag is not sent.
         */
        override fun confirmExport(appFlag: String, email: String, callback: IBoolResultCallback) {
            // code stored by checkEmailCode after a successful check
            val code = PreferencesUtil.getString("importCode")
            val params = mapOf("email" to email, "code" to code)
            val route = "/v1.0/iot-03/app/ext/user/export"
            val bizRequest = BizRequest("POST", route, params, null)
            IndustryNetworkManager.createRequest(bizRequest)
                .requestAsync(java.lang.Boolean.TYPE, object : ResultListener<Boolean> {
                    override fun onSuccess(bizResult: Boolean) {
                        callback.onSuccess(bizResult)
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        callback.onError(errorCode, errorMsg)
                    }

                })
        }

        /**
         * Asks the backend to mail a verification code to email. The Boolean result and any error
         * are relayed without change.
         */
        override fun sendEmailCode(email: String, callback: IBoolResultCallback) {
            val params = mapOf("email" to email)
            val route = "/v1.0/iot-03/app/ext/user/send"
            val bizRequest = BizRequest("POST", route, params, null)
            IndustryNetworkManager.createRequest(bizRequest)
                .requestAsync(java.lang.Boolean.TYPE, object : ResultListener<Boolean> {
                    override fun onSuccess(bizResult: Boolean) {
                        callback.onSuccess(bizResult)
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        callback.onError(errorCode, errorMsg)
                    }

                })
        }

        /**
         * Verifies code for email. Only the success path saves the code, which is what makes it
         * available to confirmExport.
         */
        override fun checkEmailCode(email: String, code: String, callback: IBoolResultCallback) {
            val params = mapOf("code" to code, "email" to email)
            val route = "/v1.0/iot-03/app/ext/user/check"
            val bizRequest = BizRequest("POST", route, params, null)
            IndustryNetworkManager.createRequest(bizRequest)
                .requestAsync(java.lang.Boolean.TYPE, object : ResultListener<Boolean> {
                    override fun onSuccess(bizResult: Boolean) {
                        callback.onSuccess(bizResult)
                        // Runs after the caller's callback has returned. A failure never reaches
                        // this line, so any code saved earlier stays in place.
                        PreferencesUtil.set("importCode",code)
                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        callback.onError(errorCode, errorMsg)
                    }

                })
        }

        /**
         * Withdrawing consent is carried out as a logout. The integer error code from UserService
         * is turned into a string to fit IBoolResultCallback, so a code of 5 becomes "5".
         */
        override fun withdrawConsent(callback: IBoolResultCallback) {
            UserService.logout(object : IndustryCallBack {
                override fun onSuccess() {
                    callback.onSuccess(true)
                }

                override fun onError(code: Int, msg: String) {
                    callback.onError(code.toString(), msg)
                }

            })
        }
    }
}
