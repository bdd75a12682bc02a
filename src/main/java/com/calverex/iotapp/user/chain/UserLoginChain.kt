/*
 * Logs a user in by reading credentials from the chain context, turning the password into either
 * an RSA ciphertext or a SHA-256 hash, posting it to the login path, and writing the returned
 * tokens back into the context. The password form depends on the thirdConfig flag and a non-blank
 * publicKey, and that choice is also saved as a boolean under thirdLoginKey. The request is
 * asynchronous, so proceed returns before either callback runs. Success stores the account id and
 * a HighWayConfig before calling chainContext.execute(). Failure stores the error fields and calls
 * chainContext.proceed().
 */
package com.calverex.iotapp.user.chain

import android.content.pm.PackageManager
import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.auth.api.bean.HighWayConfig
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.network.util.EncryptUtil
import com.calverex.iotapp.user.api.bean.UserBean
import com.calverex.iotapp.user.api.chain.IChain
import com.calverex.iotapp.user.api.chain.IChainContext
import com.calverex.sdk.blelib.utils.StringUtils
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class UserLoginChain : IChain {

    private val logTag = UserLoginChain::class.java.simpleName

    private val loginPath = "/v1.0/iot-03/app/users/login"

    override fun proceed(chainContext: IChainContext) {
        // Absent params leave projectCode, tenantCode and username null, and they are sent as null
        // map values. Password and key default to "", and thirdConfig defaults to false. A param
        // of another type makes the cast throw.
        val projectCode = chainContext.getParam("projectCode") as String?
        val tenantCode = chainContext.getParam("tenantCode") as String?
        val username = chainContext.getParam("userName") as String?
        var password = chainContext.getParam("pwd") as String? ?: ""
        val pubKey = chainContext.getParam("publicKey") as String? ?: ""
        val isThirdConfig = chainContext.getParam("thirdConfig") as Boolean? ?: false
        // getAppId yields -1 when the package lookup fails, so appId becomes "-1". It is put into
        // the context before the request, so later links see it whatever the outcome.
        val appId = getAppId().toString()

        chainContext.putParam("appId", appId)

        // Both conditions are needed: thirdConfig true with a blank key still takes the SHA-256
        // branch and stores false.
        if (isThirdConfig && !StringUtils.isBlank(pubKey)) {
            KvManager.instance.putBoolean(
                thirdLoginKey,
                true
            )

            // Any exception from encryption falls back to the SHA-256 hash, while the flag saved
            // above stays true. Causes include a key that is not valid Base64 or X.509, or a
            // password longer than PKCS#1 allows (245 bytes for a 2048-bit key).
            password = try {
                encryptPassword(pubKey, password)
            } catch (e: Exception) {
                EncryptUtil.sha256String(password)
            }

        } else {
            password = EncryptUtil.sha256String(password)
            KvManager.instance.putBoolean(
                thirdLoginKey,
                false
            )
        }

        val params = mapOf(
            "project_code" to projectCode,
            "tenant_code" to tenantCode,
            "username" to username,
            "password" to password,
            "terminal_id" to AccessTokenManager.instance.getUuid(),
            "app_id" to appId
        )
        val req = BizRequest(
            "POST",
            loginPath,
            params,
            null,
            false
        )
        IndustryNetworkManager.createRequest(req).requestAsync(
            UserBean::class.java,
            object : ResultListener<UserBean> {
                override fun onSuccess(bizResult: UserBean) {
                    // The response fields are copied into the context so later links of the chain
                    // can read them.
                    chainContext.putParam("accessToken", bizResult.accessToken)
                    chainContext.putParam("refreshToken", bizResult.refreshToken)
                    chainContext.putParam("expireTime", bizResult.expireTime)
                    chainContext.putParam("uid", bizResult.uid)
                    chainContext.putParam("sid", bizResult.sid)
                    chainContext.putParam("ecode", bizResult.ecode)
                    chainContext.putParam("userSwitch", bizResult.userSwitch)

                    KvManager.instance.putString(
                        "industry_cur_account_id",
                        bizResult.uid
                    )
                    AuthService.setHighWayConfig(
                        HighWayConfig(
                            accessToken = bizResult.accessToken,
                            refreshToken = bizResult.refreshToken,
                            expireTime = bizResult.expireTime,
                            uid = bizResult.uid
                        )
                    )
                    // execute runs only after the context, the saved account id and the
                    // AuthService config are all set.
                    chainContext.execute()
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    // The failure path leaves the key-value store and AuthService untouched and
                    // only records the error.
                    chainContext.putParam("errorCode", errorCode.toIntOrUnknown())
                    chainContext.putParam("errorMsg", errorMsg)
                    chainContext.proceed()
                }

            }
        )
    }

    /**
     * Reads the integer manifest meta-data industry_app_id. Bundle.getInt returns 0 when the key
     * is missing, and -1 is returned only on NameNotFoundException.
     */
    private fun getAppId(): Int {
        return try {
            val app = ThingSmartSdk.getApplication()
            val appInfo = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            appInfo.metaData.getInt("industry_app_id")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Decodes the Base64 key as an X.509 SubjectPublicKeyInfo and encrypts the UTF-8 password with
     * RSA PKCS#1 v1.5. The result is returned as Base64 text. The padding is random, so the same
     * password gives a different string on each call.
     */
    private fun encryptPassword(
        base64Pubkey: String,
        pwd: String
    ): String {
        // 密码加密
        val byteArray = Base64.decodeBase64(base64Pubkey.encodeToByteArray())

        val keySpec = X509EncodedKeySpec(byteArray)
        val key = KeyFactory.getInstance("RSA").generatePublic(keySpec)

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")

        cipher.init(Cipher.ENCRYPT_MODE, key)
        return String(
            Base64.encodeBase64(cipher.doFinal(pwd.encodeToByteArray())),
            charset = Charsets.UTF_8
        )
    }

    /**
     * Initialised at construction, so it is set before proceed can use it despite being declared
     * last.
     */
    private val thirdLoginKey = "ty_industry_is_third_login"
}
