/*
 * Lets the user enter a new password, enables the next button only while the text passes
 * validation, and submits the SHA-256 hash of the space-stripped text through AccountViewModel.
 * Validation runs on each text change through updateButtonState, using either a regex from a
 * string resource or a custom service's checkPassword, chosen once in initCustomService after the
 * views are bound. The view model's pwdResult drives the outcome: true shows a non-cancelable
 * dialog whose button logs out, while false or any errorMsg shows an error toast.
 */
package com.calverex.industry.account.activity

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.view.isVisible

import com.calverex.industry.account.R as TR
import com.calverex.industry.account.util.logoutWithToast
import com.calverex.industry.account.viewmodel.AccountFactory
import com.calverex.industry.account.viewmodel.AccountViewModel
import com.calverex.industry.account.widget.TYIndustryClearEditText
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.tools.widget.dialog.DialogHelper
import com.calverex.iotapp.network.util.EncryptUtil
import com.calverex.smart.account.api.AbsIndustryCustomApiService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.base.utils.ThingKeyboardUtils
import com.calverex.smart.widget.ThingEditText
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

import java.util.regex.Pattern

class SetPasswordActivity : AbsActivity() {

    private var passwordEditText: ThingEditText? = null
    private lateinit var eyeDrawable: Drawable
    private lateinit var clearEditText: TYIndustryClearEditText
    private var nextButton: View? = null
    private val viewModel by viewModels<AccountViewModel> { AccountFactory() }
    private var tipView: TextView? = null
    /**
     * Lazy, so the resource is read only on the first validation; matches() is used, so the
     * pattern must cover the whole text, not just a part of it.
     */
    private val passwordPattern: Pattern by lazy { Pattern.compile(getString(TR.string.t)) }
    /**
     * Set only by initCustomService; it stays false until that runs.
     */
    private var useCustomService = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TR.layout.A)
        initView()
        // Must run after initView, because it writes tipView's text and tipView is null until
        // findViewById assigns it.
        initCustomService()
    }

    private fun initView() {
        findViewById<View>(TR.id.U).setOnTouchListener(::onEditTouch)
        tipView = findViewById(TR.id.n1)

        clearEditText = findViewById(TR.id.A)
        clearEditText.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonState()
            }
        })
        passwordEditText = clearEditText.editText
        passwordEditText?.hint = getString(TR.string.u)
        eyeDrawable = resources.getDrawable(TR.drawable.industry_account_eye_close)
        // Bounds are required here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws nothing for a drawable without bounds.
        eyeDrawable.setBounds(0, 0, eyeDrawable.intrinsicWidth, eyeDrawable.intrinsicHeight)

        // Keeps the existing start, top and bottom drawables and replaces only the end slot, index
        // 2, with the eye icon.
        passwordEditText?.apply {
            setCompoundDrawables(
                compoundDrawables[0],
                compoundDrawables[1],
                eyeDrawable,
                compoundDrawables[3]
            )
        }
        nextButton = findViewById(TR.id.B)
        // The button starts dimmed; only alpha is set here, and isEnabled is first set by
        // updateButtonState on the first text change.
        nextButton?.alpha = 0.5f
        nextButton?.setOnClickListener(::onNextClick)
        viewModel.pwdResult.observe(this) {
            ThingKeyboardUtils.thingHideSoftInput(this)
            if (it) {
                showSuccessDialog()
            } else {
                showToast(getString(TR.string.N))
            }
        }
        viewModel.errorMsg.observe(this, ::showToast)
    }

    private fun onEditTouch(v: View, event: MotionEvent): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            v.focusable = View.FOCUSABLE
        v.isFocusableInTouchMode = true
        v.requestFocus()
        // Returning false lets the view still handle the touch normally after focus has been
        // forced onto it.
        return false
    }

    private fun onNextClick(v: View) {
        // Every space is removed before hashing, so "a b1" is submitted as the hash of "ab1"; an
        // entry of only spaces becomes empty and is dropped.
        val password = clearEditText.editText?.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(password)) {
            return
        }
        // Only the SHA-256 digest of the password reaches the view model, never the plain text.
        viewModel.submitPwd(EncryptUtil.sha256String(password))
    }

    private fun showToast(msg: String) {
        ThingCommonToastManager.instance.builder(this)
            .setStyle(ThingCommonToastStyleEnum.ERROR)
            .setMessage(msg)
            .show()
    }

    /**
     * Uses the custom service's rule when it is enabled, otherwise the built-in pattern.
     */
    private fun isPasswordValid(password: String): Boolean {
        // useCustomService is true only when initCustomService found a non-null, enabled service,
        // so the lookup is repeated here on every call.
        return if (useCustomService) {
            val service =
                MicroServiceManager.getInstance().findServiceByInterface<AbsIndustryCustomApiService>(
                    AbsIndustryCustomApiService::class.java.name
                )
            service.checkPassword(password)
        } else {
            passwordPattern.matcher(password).matches()
        }
    }

    private fun updateButtonState() {
        // Empty text counts as invalid without consulting either rule.
        val valid = !passwordEditText?.text.isNullOrEmpty() &&
                isPasswordValid(passwordEditText?.text.toString())
        nextButton?.isEnabled = valid
        nextButton?.alpha = if (valid) 1f else 0.5f
        // The tip is visible exactly when the button is disabled, so the rule text stays shown
        // until the input passes.
        tipView?.isVisible = !valid
    }

    private fun showSuccessDialog() {
        DialogHelper.DialogBuilder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitleRes(TR.string.j0)
            .setPositiveRes(TR.string.B)
            .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    logoutWithToast()
                    return true
                }

            })
            .build().createDialog()
    }

    private fun initCustomService() {
        val service =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsIndustryCustomApiService>(AbsIndustryCustomApiService::class.java.name)
        // A missing service and a disabled one both fall back to the regex and the built-in tip
        // string; otherwise the tip shows the service's platform name.
        if (service == null || !service.isCustomEnabled()) {
            useCustomService = false
            tipView?.text = getString(TR.string.v)
        } else {
            useCustomService = true
            tipView?.text = service.getPlatformName()
        }
    }
}
