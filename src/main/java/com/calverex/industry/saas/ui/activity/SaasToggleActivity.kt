/*
 * Shows the SaaS list with the current SaaS ticked and lets the user pick another. parseIntent
 * must run before initData, because initData compares each item with the saasId read there. Item
 * taps only record a candidate in selectedSaas. Nothing is stored until the debounced button is
 * pressed and, when the ID differs, the dialog is confirmed. Confirming saves the ID through
 * SaasUtil, sends EventOfSaasSelected on ThingLiveBus and finishes, while choosing the current
 * SaaS just finishes.
 */
package com.calverex.industry.saas.ui.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.saas.R
import com.calverex.industry.saas.api.bean.SaasBean
import com.calverex.industry.saas.api.event.EventOfSaasSelected
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.industry.tools.widget.dialog.DialogHelper
import kotlinx.coroutines.launch

/**
 * 选择SaaS的Activity
 */
class SaasToggleActivity : BaseSaasListActivity() {

    /** 当前选中的Saas ID */
    private var saasId = -1L

    /** 准备选中的Saas */
    private var selectedSaas: SaasBean? = null

    override fun configureTitle() {
        setTitle(R.string.saas_switch)
    }

    override fun parseIntent(intent: Intent?) {
        super.parseIntent(intent)
        intent ?: return
        saasId = intent.getLongExtra("intent_saas_id", -1L)
    }

    override fun initData() {
        btnSelect.text = getString(R.string.saas_switch)
        // Rebuilds each bean so only the one whose oemSaasId equals saasId is flagged selected;
        // with saasId 5 and IDs 3, 5, 7, only the second gets true. selectedSaas keeps the
        // original bean rather than the rebuilt copy, and a null list is submitted as null.
        val updatedList = getSaasList()?.map {
            if (it.oemSaasId.toLong() == saasId) {
                selectedSaas = it
                SaasBean(it.logo, it.oemSaasId, it.saasName, true)
            } else {
                SaasBean(it.logo, it.oemSaasId, it.saasName, false)
            }
        }
        saasSelectAdapter.submitList(updatedList)
        // The adapter passes the tapped bean and its position; the position goes to
        // updateSelection and the bean becomes the candidate.
        saasSelectAdapter.setListener { selectedBean, pos ->
            updateSelection(pos)
            selectedSaas = selectedBean
        }
        // 给确认按钮设置点击事件
        btnSelect.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // 没有当前的SaasId 或 没有准备选中的Saas，则不做操作
                if (saasId == -1L || selectedSaas == null) {
                    return
                }
                val newSaasId = selectedSaas!!.oemSaasId.toLong()
                if (newSaasId == -1L) {
                    return
                }
                lifecycleScope.launch {
                    // 准备选中的Saas与当前的不同时，找到当前的SaaSBean后弹窗确认
                    if (saasId != selectedSaas!!.oemSaasId.toLong()) {
                        // singleOrNull yields null when no item or more than one item has the
                        // current ID, and the click then ends without a dialog.
                        val oldSaasBean = saasSelectAdapter.currentList.singleOrNull {
                            it.oemSaasId.toLong() == saasId
                        } ?: return@launch
                        DialogHelper.DialogBuilder(this@SaasToggleActivity)
                                .setTitle(getString(R.string.saas_switch_tip, oldSaasBean.saasName, selectedSaas!!.saasName))
                                .setPositiveRes(R.string.saas_confirm)
                                .setNegativeRes(R.string.saas_cancel)
                                .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                                    override fun onClick(data: Any?): Boolean {
                                        return true
                                    }

                                })
                                .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                                    // selectedSaas is read when the user confirms, so the event
                                    // carries the bean held then, while the saved ID is newSaasId,
                                    // taken when the button was pressed.
                                    override fun onClick(data: Any?): Boolean {
                                        SaasUtil.setSaasId(newSaasId)
                                        ThingLiveBus.of(EventOfSaasSelected::class.java).channel().send(selectedSaas)
                                        finish()
                                        return true
                                    }

                                })
                                .build().createDialog()
                    } else {
                        // 说明当前的Saas和已选择的相同，无需操作
                        finish()
                    }
                }
            }

        })
    }

}
