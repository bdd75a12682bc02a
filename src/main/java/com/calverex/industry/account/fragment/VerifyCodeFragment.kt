/*
 * Shows a verification-code entry screen and submits the code to VerifyCodeViewModel once it
 * reaches the view's full length. A successful check opens LogoffActivity at LOGOFF_CONFIRM,
 * passing the fragment's arguments with the entered code added. A failed check shows the error,
 * shakes the input and clears it. The countdown tip is rebuilt on each emission and shows a
 * clickable resend link only when the countdown is zero or less. onViewCreated must bind the views
 * before listeners and observers use them.
 */
package com.calverex.industry.account.fragment

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calverex.industry.account.R
import com.calverex.industry.account.activity.LogoffActivity
import com.calverex.industry.account.bean.LogoffAccountEnum
import com.calverex.industry.account.bean.VerifyCodeTipWrapper
import com.calverex.industry.account.viewmodels.VerifyCodeViewModel
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.base.util.AnimUtils
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.widget.InputView
import com.calverex.industry.base.widget.VerifyCodeView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme

class VerifyCodeFragment : Fragment(R.layout.fragment_verify_code) {

    /**
     * These lateinit views are assigned in initView; reading one before onViewCreated runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var verifyContainer: LinearLayout
    private lateinit var verifyCodeView: VerifyCodeView
    private lateinit var tvErrorMsg: TextView
    private lateinit var tvInfoResend: TextView
    private lateinit var tvNotReceive: TextView

    private val viewModel: VerifyCodeViewModel by viewModels()

    /**
     * Runs only when the view gains focus, and uses the application context to get the input
     * method service; HIDE_NOT_ALWAYS leaves a keyboard that was forced open in place.
     */
    private fun hideSoftInput(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            val imm = MicroContext.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Moving focus to the container fires its focus listener, which hides the soft keyboard.
     */
    private fun requestContainerFocus(v: View) {
        verifyContainer.requestFocus()
    }

    private fun observeViewModel() {
        // The emitted value is ignored; every emission hides the code view's keyboard.
        viewModel.keyboardVisible.observe(viewLifecycleOwner) {
            verifyCodeView.hideKeyboard()
        }
        viewModel.checkResult.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResultState.Loading -> {}
                is ResultState.Success -> {
                    // This changes the fragment's own arguments bundle: it drops "feature_type"
                    // and adds the entered code under "intent_verify_code"; with no arguments,
                    // null is passed on.
                    val bundle = arguments
                    bundle?.remove("feature_type")
                    bundle?.putString("intent_verify_code", verifyCodeView.inputContent)
                    val activity = requireActivity()
                    LogoffActivity.start(activity, LogoffAccountEnum.LOGOFF_CONFIRM, bundle)
                }
                is ResultState.Error -> {
                    // The input is reset after the shake so the user can type a fresh code; the
                    // error text stays until the next input or deletion.
                    tvErrorMsg.text = state.errorMsg
                    AnimUtils.shake(verifyCodeView)
                    verifyCodeView.reset()
                }
            }
        }
        viewModel.countDownTip.observe(viewLifecycleOwner) { wrapper ->
            val message = wrapper.successMessage
            val countDownTime = wrapper.countDownTime
            // For example, message "Sent" with countDownTime 30 gives "Sent (30s)" and no link,
            // while countDownTime 0 gives "Sent" followed by the resend link.
            val countDown = if (countDownTime > 0) message + " (${countDownTime}s)" else message
            val resend = if (countDownTime > 0) "" else getString(R.string.login_getcode_resend)
            // Without LinkMovementMethod, taps never reach the ClickableSpan below.
            tvInfoResend.movementMethod = LinkMovementMethod.getInstance()
            val infoResendSpan = SpannableStringBuilder()
            infoResendSpan.append(SpannableString(countDown))
            if (resend.isNotEmpty()) {
                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        viewModel.resendVerifyCode()
                    }

                    // Leaving this empty stops ClickableSpan's default underline and link colour,
                    // so the ForegroundColorSpan sets the link's look.
                    override fun updateDrawState(ds: TextPaint) {}
                }
                val resendLink = SpannableString(resend)
                resendLink.setSpan(clickableSpan, 0, resend.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                resendLink.setSpan(ForegroundColorSpan(ThingTheme.getColor(requireContext(), R.color.resend_link_color)), 0, resend.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                resendLink.setSpan(AbsoluteSizeSpan(ThingTheme.getDimen(requireContext(), R.dimen.resend_text_size).toInt()), 0, resend.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                infoResendSpan.append(resendLink)
            }
            // The whole text is replaced on each emission, so an old resend link disappears once a
            // new countdown starts.
            tvInfoResend.text = infoResendSpan
        }
    }

    private fun initData() {
        viewModel.initFromBundle(arguments)
    }

    private fun initListener() {
        verifyContainer.setOnFocusChangeListener { v, hasFocus ->
            hideSoftInput(v, hasFocus)
        }
        verifyContainer.setOnClickListener {
            requestContainerFocus(it)
        }
        verifyCodeView.setInputCompleteListener(inputCompleteListener)
        // The debouncing listener keeps rapid repeated taps from opening the help screen several
        // times.
        tvNotReceive.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                viewModel.openNotReceivedHelp()
            }

        })
    }

    private fun initView(view: View) {
        verifyContainer = view.findViewById(R.id.verify_container)
        verifyCodeView = view.findViewById(R.id.verify_code_view)
        tvErrorMsg = view.findViewById(R.id.tv_error_msg)
        tvInfoResend = view.findViewById(R.id.tv_info_resend)
        tvNotReceive = view.findViewById(R.id.tv_not_receive)
    }

    /**
     * Listeners and observers capture the lateinit views, so initView must run first; initData
     * loads the arguments into the view model before its LiveData is observed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        initData()
        observeViewModel()
    }

    /**
     * This is a property initialised at construction, but its callbacks touch views and so only
     * work after initView.
     */
    private val inputCompleteListener: InputView.InputCompleteListener = object : InputView.InputCompleteListener {
        override fun onContentDeleted() {
            tvErrorMsg.text = ""
        }

        override fun onContentInput() {
            val inputContent = verifyCodeView.inputContent
            // A null input is skipped; any other input clears a previous error message before the
            // length check.
            if (inputContent != null) {
                tvErrorMsg.text = ""
                // Verify only once every digit has been entered
                if (inputContent.length == verifyCodeView.etNumber) {
                    viewModel.verifyCode(inputContent)
                }
            }
        }
    }
}
