/*
 * Drives a QR-code authorization screen. It checks a scanned token's embedded expiry locally, asks
 * the repository to authorize the token for a device, and looks up the application name behind a
 * token. Asset and home ids come from a runtime service and the user id from the home SDK user,
 * all resolved lazily on first use and possibly null. Results are not returned; each operation
 * posts to its own LiveData, which the screen reads through the getters.
 */
package com.calverex.industry.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.industry.account.bean.Result
import com.calverex.industry.runtime.api.RuntimeService
import com.calverex.smart.aac.clean.platform.viewmodel.BaseViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import kotlinx.coroutines.launch

class QRCodeAuthViewModel(private val qrCodeAuthRepository: QRCodeAuthRepository) :
    BaseViewModel() {

    /**
     * The nullable cast keeps a null lookup result as null, and authorizeQRCode then falls back to
     * empty strings for the asset and home ids.
     */
    private val runtimeService
            by lazy { MicroContext.a(RuntimeService::class.java.name) as RuntimeService? }
    private val tuyaHomeUser by lazy { ThingHomeSdk.getUserInstance() }
    private var authResult = MutableLiveData<Result<Boolean>>()
    private var tokenInfo = MutableLiveData<Result<String>>()

    fun getAuthResultLiveData(): MutableLiveData<Result<Boolean>> {
        return authResult
    }

    fun getTokenInfoLiveData(): MutableLiveData<Result<String>> {
        return tokenInfo
    }

    fun isTokenValid(token: String?): Boolean {
        if (token == null) return true
        // 只有 56 位的令牌需要额外校验
        if (token.length != 56) return true
        // 以 "01" 结尾的令牌需要校验过期时间
        val tag = token.substring(54, 56)
        // Only 56-character tokens tagged "01" (any letter case) are checked for expiry.
        // Characters 41 to 53 must hold a 13-digit millisecond timestamp such as 1700000000000,
        // and the token is invalid once the current time is past it. Non-digit characters there
        // make toLong throw.
        if (tag.equals("01", true)) {
            val expireTime = token.substring(41, 54).toLong()
            if (System.currentTimeMillis() > expireTime) return false
        }

        return true
    }

    fun authorizeQRCode(token: String, deviceId: String) {
        val assetId = runtimeService?.assetId
        val homeId = runtimeService?.homeId
        val homeUid = tuyaHomeUser?.user?.uid
        StringBuilder()
            .append("doQRCodeAuth(")
            .append("token:").append(token)
            .append(", assetId:").append(assetId)
            .append(", homeId:").append(homeId)
            .append(", homeUid:").append(homeUid)
            .append(", deviceId:").append(deviceId)
            .append(")")
        viewModelScope.launch {
            val rsp = qrCodeAuthRepository.doQRCodeAuth(
                token,
                assetId ?: "",
                homeId ?: "",
                homeUid ?: "",
                deviceId
            )
            // Success needs both the response flag and a true result. Otherwise the numeric code
            // is posted as a string, and a null message becomes empty.
            if (rsp.success && rsp.result as Boolean) {
                authResult.postValue(Result.onSuccess(true))
            } else {
                authResult.postValue(Result.onError("${rsp.code}", rsp.msg ?: ""))
            }
        }
    }

    fun fetchTokenInfo(token: String) {
        qrCodeAuthRepository.tokenInfo(token, { data ->
            tokenInfo.postValue(Result.onSuccess(data.applicationName))
        }, { code, msg ->
            tokenInfo.postValue(Result.onError(code, msg))
        })
    }

    companion object {
        private val TAG = QRCodeAuthViewModel::class.java.simpleName
    }
}
