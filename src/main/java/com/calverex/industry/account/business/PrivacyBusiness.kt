/*
 * Wraps two asynchronous requests made through the inherited asyncRequest, each handing its parsed
 * result to the caller's listener: a privacy-setting fetch and a log upload sent with encrypted
 * request parameters.
 */
package com.calverex.industry.account.business

import com.calverex.industry.account.bean.PrivacyBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.base.EncryptApiParams
import com.calverex.smart.android.network.Business

class PrivacyBusiness : Business() {

    fun fetchPrivacySetting(listener: ResultListener<PrivacyBean>) {
        val api = ApiParams("thing.m.app.smart.privacy.setting", "1.0").apply {
            // Lets the privacy setting be fetched without a logged-in session.
            sessionRequire = false
        }
        asyncRequest(api, PrivacyBean::class.java, listener)
    }

    fun reportLog(data: String, listener: ResultListener<Boolean>) {
        val api = EncryptApiParams("m.hades.app.real.time.log", "1.0").apply {
            putPostData("data", data)
        }
        asyncRequest(api, Boolean::class.java, listener)
    }

    companion object

}
