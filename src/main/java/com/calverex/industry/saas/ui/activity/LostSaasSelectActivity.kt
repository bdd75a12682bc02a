/*
 * Selection screen whose Back behavior depends on the intent_back_logout flag. initData shows the
 * list from the intent and tracks the tapped index, which enables the confirm button. On confirm,
 * it stores the chosen ID with SaasUtil.setSaasId, posts the bean on the EventOfSaasSelected bus
 * and closes. The same flag, read in parseIntent, also picks the bus channel and decides whether
 * Back logs out or just closes.
 */
package com.calverex.industry.saas.ui.activity

import android.content.Intent
import android.view.View
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.saas.api.event.EventOfSaasSelected
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.smart.account.api.AccountService
import com.calverex.smart.api.service.MicroServiceManager

class LostSaasSelectActivity : BaseSaasListActivity() {

    private var selectedIndex = -1

    private var backLogout = true

    override fun initData() {
        val list = getSaasList()
        updateConfirmButton()
        saasSelectAdapter.submitList(list)
        saasSelectAdapter.setListener { _, index ->
            // 根据index标记选中项
            updateSelection(index)
            // 保存选中的index状态，用于后面按钮的启动禁用控制
            selectedIndex = index
            updateConfirmButton()
        }

        btnSelect.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // Guards against an index outside the current list, for example index 2 when only
                // two items remain, so the lookup below cannot throw.
                if (selectedIndex < 0 || selectedIndex > (saasSelectAdapter.currentList.size - 1)) {
                    return
                }
                val selectedSaas = saasSelectAdapter.currentList[selectedIndex]
                val oemSaasId = selectedSaas.oemSaasId.toLong()
                SaasUtil.setSaasId(oemSaasId)

                // backLogout decides which of the two bus channels receives the selected bean.
                if (backLogout) {
                    ThingLiveBus.of(EventOfSaasSelected::class.java)
                        .b().send(selectedSaas)
                } else {
                    ThingLiveBus.of(EventOfSaasSelected::class.java)
                        .a().send(selectedSaas)
                }
                finish()
            }

        })
    }

    /**
     * 更新确定按钮的状态
     */
    private fun updateConfirmButton() {
        btnSelect.isEnabled = selectedIndex != -1
    }

    override fun parseIntent(intent: Intent?) {
        super.parseIntent(intent)
        intent ?: return
        // Defaults to true when the extra is absent, matching the field's initial value.
        backLogout = intent.getBooleanExtra("intent_back_logout", true)
    }

    override fun onBackPressed() {
        if (backLogout) {
            // With backLogout set, Back goes through AccountService instead of finishing; if the
            // service lookup returns null, nothing happens and the screen stays.
            MicroServiceManager.b().a<AccountService>(AccountService::class.java.name)
                ?.u0(this@LostSaasSelectActivity, "")
        } else {
            super.onBackPressed()
        }
    }
}
