/*
 * Drives a logoff confirmation screen. Tapping the confirm button hands the fragment's arguments
 * to the view model's logoff call, and the observed result decides what follows. While the call is
 * loading, the button shows its loading state; on error, loading stops and the message is toasted.
 * On success, a non-empty applyTime opens a dialog quoting that time, and otherwise a plain title
 * dialog opens. Neither dialog can be cancelled by the back key or an outside touch, and the
 * positive button of each calls logout.
 */
package com.calverex.industry.account.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calverex.industry.account.R
import com.calverex.industry.account.viewmodels.LogoffConfirmViewModel
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.widget.LoadingButton
import com.calverex.industry.tools.widget.dialog.DialogHelper

class LogoffConfirmFragment : Fragment(R.layout.fragment_logoff_confirm) {
    private val viewModel: LogoffConfirmViewModel by viewModels()
    private lateinit var btnConfirm: LoadingButton
    /**
     * Observing with viewLifecycleOwner ties updates to the view's lifecycle, so results that
     * arrive after the view is destroyed never touch a stale button.
     */
    private fun initObserver() {
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResultState.Loading -> {
                    btnConfirm.loading = true
                }
                is ResultState.Success -> {
                    btnConfirm.loading = false
                    // Only an empty applyTime selects the plain dialog; any other string, even a
                    // blank one such as " ", goes into the submit message.
                    if (result.data.applyTime.isNotEmpty()) {
                        showSubmitDialog(result.data.applyTime)
                    } else {
                        showLogoffDialog()
                    }
                }
                is ResultState.Error -> {
                    btnConfirm.loading = false
                    ToastUtil.showToast(result.errorMsg)
                }
            }
        }
    }
    private fun showLogoffDialog() {
        DialogHelper.DialogBuilder(context).apply {
            setTitleRes(R.string.industry_logoff_submit_title)
            setPositiveRes(R.string.industry_confirm)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    // requireContext throws if the fragment is no longer attached when the button
                    // is pressed.
                    val ctx = requireContext()
                    viewModel.logout(ctx)
                    return true
                }
            })
        }.build().createDialog()
    }
    // Shows the time at which the logoff request was submitted
    private fun showSubmitDialog(time: String) {
        DialogHelper.DialogBuilder(context).apply {
            setTitleRes(R.string.industry_logoff_submit_title)
            // The time string fills the format placeholder of industry_logoff_submit_content as
            // received, with no parsing.
            setContent(
                String.format(
                    getString(R.string.industry_logoff_submit_content),
                    time
                )
            )
            setGravity(Gravity.CENTER_HORIZONTAL)
            setPositiveRes(R.string.industry_confirm)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    val ctx = requireContext()
                    viewModel.logout(ctx)
                    return true
                }
            })
        }.build().createDialog()
    }

    private fun initData() {
        btnConfirm.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // arguments may be null and is passed on unchanged.
                viewModel.logoff(arguments)
            }
        })
    }

    private fun initView(view: View) {
        btnConfirm = view.findViewById(R.id.btn_confirm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because initData and initObserver both use the lateinit
        // btnConfirm, which throws if read before it is assigned.
        initView(view)
        initData()
        initObserver()
    }

}
