/*
 * Backs the QR-code login authorization flow with two calls. tokenInfo looks up device information
 * for a scanned token through QRCodeBusiness and reports it through optional callbacks.
 * doQRCodeAuth posts the token together with asset, home, home uid and terminal identifiers to
 * confirm the login, suspending on the IO dispatcher until the synchronous request returns.
 */
package com.calverex.industry.account.viewmodel

import com.calverex.industry.account.business.QRCodeBusiness
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.BizResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.QRDeviceInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 扫码授权登录的数据仓库
 */
class QRCodeAuthRepository {

    /**
     * Created on the first tokenInfo call, so an instance used only for doQRCodeAuth never builds
     * it.
     */
    private val qrcodeBusiness: QRCodeBusiness by lazy { QRCodeBusiness() }

    /**
     * 提交扫码登录授权
     */
    suspend fun doQRCodeAuth(
        token: String, assetId: String, homeId: String, homeUid: String, terminalId: String
    ): BizResponse {
        // All five arguments are sent as they are, including empty strings, and the response
        // result is typed as Boolean.
        return withContext(Dispatchers.IO) {
            IndustryNetworkManager.createRequest(
                BizRequest(
                    "POST",
                    "/v1.0/iot-03/app/qrcode-token/login",
                    mapOf(
                        "token" to token, "asset_id" to assetId, "home_id" to homeId,
                        "home_uid" to homeUid,
                        "terminal_id" to terminalId
                    ),
                    null
                )
            ).requestSync(Boolean::class.java)
        }

    }

    fun tokenInfo(
        token: String,
        onSuccess: ((QRDeviceInfoBean) -> Unit)?,
        onError: ((String, String) -> Unit)?
    ) {
        qrcodeBusiness.fetchQrDeviceInfo(
            "",
            token,
            object : Business.ResultListener<QRDeviceInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: QRDeviceInfoBean?,
                    apiName: String?
                ) {
                    // A failure that arrives without a BusinessResponse is dropped, so onError is
                    // not called at all in that case.
                    bizResponse?.let { resp ->
                        onError?.invoke(resp.errorCode, resp.errorMsg)
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: QRDeviceInfoBean?,
                    apiName: String?
                ) {
                    // Likewise, a success with a null bean calls neither callback, so callers
                    // cannot rely on exactly one callback firing.
                    bizResult?.let { result ->
                        onSuccess?.invoke(result)
                    }
                }

            })

    }

}
