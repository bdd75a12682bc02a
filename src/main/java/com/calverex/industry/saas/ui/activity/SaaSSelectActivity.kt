/*
 * Selection screen that stores the chosen SaaS ID and, once the privacy check passes, opens the
 * main page. Its selection flow matches the other list screen: tapping marks one item and enables
 * the confirm button. On confirm, the ID is saved before checkPrivacyAndOpen runs, and only that
 * callback routes to the main activity and finishes this one. Back always goes through
 * AccountService instead of closing.
 */
package com.calverex.industry.saas.ui.activity

import android.view.View
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.util.checkPrivacyAndOpen
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.smart.account.api.AccountService
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager

class SaaSSelectActivity : BaseSaasListActivity() {

    private var selectedIndex = -1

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
                // Rejects an index that is -1 or past the end of the current list, so the lookup
                // below cannot throw.
                if (selectedIndex < 0 || selectedIndex > (saasSelectAdapter.currentList.size - 1)) {
                    return
                }
                val selectedSaas = saasSelectAdapter.currentList[selectedIndex]
                val oemSaasId = selectedSaas.oemSaasId.toLong()
                // Saved before the privacy check, so the ID stays stored even if the callback
                // never runs.
                SaasUtil.setSaasId(oemSaasId)
                val activity = this@SaaSSelectActivity
                checkPrivacyAndOpen(
                    activity,
                    oemSaasId
                ) {
                    // With the data authorization given, the main page opens for the chosen SaaS and this page closes.
                    UrlRouter.execute(
                        UrlBuilder(activity, "ty_industry_main_activity")
                            .putString("killOther", "true")
                            .putString("requestUserCancelApi", "true")
                    )
                    activity.finish()
                }
            }

        })
    }

    /**
     * 更新确定按钮的状态
     */
    private fun updateConfirmButton() {
        btnSelect.isEnabled = selectedIndex != -1
    }

    override fun onBackPressed() {
        // There is no super call, so Back never simply closes this screen; if the service lookup
        // returns null, it does nothing.
        MicroServiceManager.b().a<AccountService>(AccountService::class.java.name)
            ?.u0(this@SaaSSelectActivity, "")
    }

}
