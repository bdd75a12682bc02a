/*
 * Looks up device information for a scanned QR token: the request carries the country code,
 * requires a logged-in session, posts the token and delivers a parsed QRDeviceInfoBean to the
 * listener asynchronously.
 */
package com.calverex.industry.account.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.user.bean.QRDeviceInfoBean

class QRCodeBusiness : Business() {
    fun fetchQrDeviceInfo(countryCode: String, token: String, listener: ResultListener<QRDeviceInfoBean>) {
        val api = ApiParams("thing.m.user.qr.token.info","1.0", countryCode).apply {
            sessionRequire = true
            putPostData("token",token)
        }
        asyncRequest(api, QRDeviceInfoBean::class.java, listener)
    }
}
