/*
 * Confirms a QR-code login. The token from the launching intent is checked, and if it is valid its
 * info is fetched so the page can show which app is asking. QRCodeAuthViewModel does the work and
 * reports through two observed results: one for the token info and one for the authorization.
 * Pressing login sends the token with this device's ID. Success returns RESULT_OK, closes the page
 * and opens the main activity, while failure shows a toast. An invalid token or a failed info
 * request switches the page to its expired state.
 */
package com.calverex.industry.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.Result
import com.calverex.industry.account.viewmodel.QRCodeAuthRepository
import com.calverex.industry.account.viewmodel.QRCodeAuthViewModel
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.PhoneUtil
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.industry.base.widget.LoadingButton

class QRCodeAuthActivity : AbsActivity(), View.OnClickListener {
    private lateinit var btnLogin: LoadingButton
    private lateinit var btnCancel: Button
    private lateinit var tvErrorMsg: TextView
    private lateinit var tvAppInfo: TextView
    /**
     * Read from the intent extra "token" in initData. It is null when the extra is missing, and
     * then the login button neither shows loading nor sends a request.
     */
    private var token: String? = null
    private lateinit var mViewModel: QRCodeAuthViewModel

    companion object {
        private val TAG = QRCodeAuthActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_auth)

        initViews()
        initData()
    }

    private fun initViews() {
        setTitle(R.string.industry_qrcode_auth_title)

        btnLogin = findViewById(R.id.btn_login)
        btnCancel = findViewById(R.id.btn_cancel_login)

        tvErrorMsg = findViewById(R.id.tv_error_msg)
        tvAppInfo = findViewById(R.id.tv_app_info)

        btnLogin.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
    }

    private fun initData() {
        token = intent.getStringExtra("token")

        mViewModel = QRCodeAuthViewModel(QRCodeAuthRepository())

        // For an invalid token the over-time screen is started and this page also shows the
        // expired prompt, but the page itself stays open.
        val hasToken = mViewModel.isTokenValid(token)
        if (hasToken) {
            token?.let { mViewModel.fetchTokenInfo(it) }
        } else {
            L.i(TAG, "token is over time")
            startActivity(Intent(this@QRCodeAuthActivity, QRCodeOverTimeActivity::class.java))
            notifyTokenExpired()
        }

        mViewModel.getTokenInfoLiveData()
            .observe(this) { result ->
                when (result) {
                    is Result.Success -> {
                        notifyAppName(result.data)
                    }

                    is Result.Error -> {
                        L.i(TAG, "tokenInfo failed: ${result.errorMsg}")
                        notifyTokenExpired()
                    }

                    else -> {}
                }
            }

        mViewModel.getAuthResultLiveData()
            .observe(this) { result ->
                when (result) {
                    is Result.Success -> {
                        notifyAuthSuccess()
                    }

                    is Result.Error -> {
                        notifyAuthFailed(result.errorMsg)
                    }

                    else -> {}
                }
            }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_login -> {
                // Loading starts only when a request will be sent, because the token?.let below
                // skips the call for a null token.
                if (token != null) btnLogin.setLoading(true)
                val deviceId = PhoneUtil.getDeviceID(this)
                token?.let { mViewModel.authorizeQRCode(it, deviceId) }
                tvErrorMsg.text = ""
            }

            R.id.btn_cancel_login -> {
                setResult(Activity.RESULT_CANCELED)
                // RESULT_CANCELED is set before onBackPressed so that the caller receives it when
                // the page closes.
                onBackPressed()
            }

            else -> {}
        }
    }

    /**
     * Falls back to the unknown-error string when the server message is empty: an empty msg shows
     * the default text, and any non-empty msg is shown as is. Loading stops in either case so the
     * button can be pressed again.
     */
    private fun notifyAuthFailed(msg: String) {
        var errorMsg = getString(R.string.industry_qrcode_auth_unknown_error)
        btnLogin.setLoading(false)
        if (!TextUtils.isEmpty(msg)) {
            errorMsg = msg
        }
        L.i(TAG, "qrcodeAuthPage authFailed msg:$msg, errorMsg:$errorMsg")
        ToastUtil.showToast(errorMsg)
    }

    private fun notifyAuthSuccess() {
        L.i(TAG, "qrcodeAuthPage authSuccess")
        setResult(Activity.RESULT_OK)
        btnLogin.setLoading(false)
        // The page is closed with RESULT_OK first, then the main activity is opened with killOther
        // set.
        onBackPressed()
        UrlRouter.execute(
            UrlBuilder(this@QRCodeAuthActivity, "ty_industry_main_activity").putString(
                "killOther",
                "true"
            )
        )
    }


    private fun notifyAppName(appName: String) {
        val confirmLoginPrompt = getString(R.string.industry_qrcode_auth_sure_info)
        // The prompt string is used as a format pattern, with the app name as its argument.
        val displayMessage = String.format(confirmLoginPrompt, appName)
        tvAppInfo.text = displayMessage
    }

    private fun notifyTokenExpired() {
        val overtime = getString(R.string.industry_qrcode_auth_overtime)
        val confirmLoginPrompt = getString(R.string.industry_qrcode_auth_sure_info)
        // Uses the same prompt pattern with the overtime string in place of the app name, and
        // relabels the login button with the expired action text.
        val displayMessage = String.format(confirmLoginPrompt, overtime)
        tvAppInfo.text = displayMessage
        btnLogin.setText(getString(R.string.industry_qrcode_auth_expired_action))
    }
}
