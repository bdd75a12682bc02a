/*
 * Shows the account-logoff reminder: it fills a subtitle with the stored account id and, on a
 * debounced button tap, asks the view model to request a verification code. The view model's
 * result stream drives the button's loading state, shows an error toast, or on success opens the
 * logoff verify screen with the account id. The views are looked up first, and both the click
 * handler and the observer use them.
 */
package com.calverex.industry.account.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calverex.industry.account.R
import com.calverex.industry.account.activity.LogoffActivity
import com.calverex.industry.account.bean.LogoffAccountEnum
import com.calverex.industry.account.viewmodels.LogoffViewModel
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.base.extension.isPhoneNumber
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.widget.LoadingButton
import com.calverex.iotapp.common.kv.KvManager

/**
 * Logoff remind page
 */
class LogoffTipFragment : Fragment(R.layout.fragment_logoff_tip) {

    /**
     * Sub title
     */
    private lateinit var tvSubTitle: TextView

    private lateinit var btnGetVerifyCode: LoadingButton

    /**
     * viewModels() scopes this view model to the fragment, so its state is not shared with the
     * hosting activity.
     */
    private val viewModel: LogoffViewModel by viewModels()

    private fun initObserver() {
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so they
        // never touch stale views.
        viewModel.resultLiveData.observe(
            viewLifecycleOwner
        ) { resultState ->
            when (resultState) {
                is ResultState.Loading -> {
                    btnGetVerifyCode.setLoading(true)
                }
                is ResultState.Success -> {
                    btnGetVerifyCode.setLoading(false)
                    val bundle = Bundle()
                    // The contact is read again from storage at success time rather than reused
                    // from the subtitle.
                    bundle.putString("intent_contact", KvManager.getString("account_id"))
                    LogoffActivity.start(
                        requireActivity(), LogoffAccountEnum.LOGOFF_VERIFY, bundle
                    )
                }
                is ResultState.Error -> {
                    btnGetVerifyCode.setLoading(false)
                    ToastUtil.showToast(resultState.errorMsg)
                }
            }
        }
    }

    private fun initData() {
        val accountId = KvManager.getString("account_id")
        // Any id that fails the phone check, including a blank one, gets the email wording.
        if (accountId.isPhoneNumber()) {
            val phoneStr = String.format(getString(R.string.logoff_tip_message_for_phone), accountId)
            tvSubTitle.text = phoneStr
        } else {
            val emailStr = String.format(getString(R.string.logoff_tip_message_for_email), accountId)
            tvSubTitle.text = emailStr
        }

        // Debouncing keeps rapid repeat taps from sending several code requests.
        btnGetVerifyCode.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                viewModel.goToVerifyCode()
            }
        })
    }

    private fun initView(view: View) {
        tvSubTitle = view.findViewById(R.id.tv_sub_title)
        btnGetVerifyCode = view.findViewById(R.id.btn_verify_code_get)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before the other two steps, which use the lateinit views.
        initView(view)
        initData()
        initObserver()
    }
}
