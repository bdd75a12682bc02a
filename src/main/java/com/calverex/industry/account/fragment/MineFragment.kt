/*
 * Drives the "mine" page: initView binds the views and wires their clicks, and initData fills in
 * the account text, the item visibility and the message badge. Because initData and the click
 * handlers use the lateinit views, initView must run before them. The asset item is shown only
 * when AccountService grants the ASSET_MANAGE permission. When AbsIndustryCustomApiService reports
 * custom mode, the message item is hidden and the message listener is never registered. Every
 * EventOfUserPermissions event on ThingLiveBus reruns the visibility check, and each click is
 * routed through UrlRouter to another page.
 */
package com.calverex.industry.account.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.account.R
import com.calverex.industry.account.viewmodels.MineFactory
import com.calverex.industry.account.viewmodels.MineViewModel
import com.calverex.industry.base.fragment.LazyFragment
import com.calverex.industry.base.util.StatusBarUtil
import com.calverex.industry.permissions.api.bean.UserPermissionsEnum
import com.calverex.industry.permissions.api.event.EventOfUserPermissions
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.account.api.AbsIndustryCustomApiService
import com.calverex.smart.account.api.AccountService
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager

/**
 * 我的
 *
 */
class MineFragment : LazyFragment(R.layout.fragment_mine), View.OnClickListener {

    /**
     * Created lazily on first access and scoped to this fragment; MineFactory supplies the
     * MineViewModel instance.
     */
    private val viewModel: MineViewModel by viewModels { MineFactory() }

    /**
     * 我的账号信息
     */
    private lateinit var myAccountContainer: ConstraintLayout

    /**
     * 设置
     */
    private lateinit var settingIcon: AppCompatImageView

    /**
     * 资产管理
     */
    private lateinit var assetItem: RelativeLayout

    /**
     * 常见问题
     */
    private lateinit var faqItem: RelativeLayout

    /**
     * 账号
     */
    private lateinit var accountText: AppCompatTextView

    /**
     * 根容器
     */
    private lateinit var container: ConstraintLayout

    /**
     * 消息中心
     */
    private lateinit var messageItem: RelativeLayout

    /**
     * 提醒消息
     */
    private lateinit var notifyView: View

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * 校验权限：有权限执行 doContinue，否则执行 doDefine；账号服务不存在时都不执行
     */
    private fun checkPermission(
        permission: String?,
        doContinue: () -> (Unit),
        doDefine: () -> (Unit),
    ) {
        // If no AccountService is registered, neither callback runs, so the caller's views keep
        // whatever visibility they already had.
        val accountService = MicroServiceManager.getInstance()
            .findService<AccountService?>(AccountService::class.java.name)
        if (accountService != null) {
            if (accountService.hasPermission(permission)) {
                doContinue()
            } else {
                doDefine()
            }
        }
    }

    /**
     * 通过权限，控制是否显示
     */
    private fun controlPermission() {
        // Both branches set the visibility explicitly, so a permission event can switch the asset
        // item either way.
        checkPermission(
            UserPermissionsEnum.ASSET_MANAGE.code, doContinue = {
                assetItem.visibility = View.VISIBLE
            },
            doDefine = {
                assetItem.visibility = View.GONE
            })
        // This only toggles the message item; whether the message listener is registered is
        // decided separately in initData and initRealResume.
        val isCustom = isIndustryCustomEnabled()
        if (isCustom) {
            messageItem.visibility = View.GONE
        } else {
            messageItem.visibility = View.VISIBLE
        }
    }

    /**
     * 资产管理
     */
    private fun gotoAssetManagement() {
        // The permission is checked again on click: if it has been lost since the item was shown,
        // the click hides the item instead of opening asset management.
        checkPermission(
            UserPermissionsEnum.ASSET_MANAGE.code, doContinue = {
                UrlRouter.execute(
                    UrlRouter.makeBuilder(context, "ty_industry_asset_manager_activity")
                )
            },
            doDefine = {
                assetItem.visibility = View.GONE
            })

    }

    /**
     * 跳转到帮助页面
     */
    private fun gotoHelpCenter() {
        // When the fragment is not attached, context is null and the click does nothing.
        context?.let {
            UrlRouter.open(
                it, "thingSmart://helpCenter?feedback=0", Bundle()
            )
        }
    }

    /**
     * 跳转到消息中心
     */
    private fun gotoMessageCenter() {
        UrlRouter.execute(UrlBuilder(context, "messageCenter"))
    }

    /**
     * 跳转到账号信息页面
     */
    private fun gotoAccountInfo() {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "industry_account_info"))
    }

    /**
     * 跳转到设置页面
     */
    private fun gotoSetting() {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "industry_setting"))
    }

    /**
     * 是否是定制版
     *
     * @return 是否是定制版
     */
    private fun isIndustryCustomEnabled(): Boolean {
        val api =
            MicroServiceManager.getInstance()
                .findService<AbsIndustryCustomApiService?>(AbsIndustryCustomApiService::class.java.name)
        // Comparing with true turns a missing service or a null result into false, which means the
        // standard (non-custom) mode.
        return api?.isCustomEnabled() == true
    }

    override fun initData() {
        super.initData()
        // Shows the string stored under "account_id" in KvManager exactly as stored.
        accountText.text = KvManager.getString("account_id")
        controlPermission()
        // Registration also happens again on every real resume, with the same custom-mode check.
        if (!isIndustryCustomEnabled()) {
            viewModel.registerMessageListener()
        }
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed; true
        // shows the notify badge and false removes it from the layout.
        viewModel.getMessageState().observe(viewLifecycleOwner, {
            notifyView.visibility = if (it) View.VISIBLE else View.GONE
        })

        // Observed with the fragment itself as the lifecycle owner, and each event recomputes the
        // visibility of both the asset item and the message item.
        ThingLiveBus.of(EventOfUserPermissions::class.java)
            .liveData().observe(this, {
                controlPermission()
            })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        this.let {
            // Sets the status bar colour to match the page, makes the navigation bar white and
            // switches to dark status bar icons.
            ImmersionBar.with(it)
                .statusBarColor(R.color.mine_status_bar_color)
                .navigationBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init()
        }
    }

    override fun initRealResume() {
        super.initRealResume()
        // Runs each time the lazy fragment truly becomes visible again, so the listener is
        // re-registered outside custom mode.
        if (!isIndustryCustomEnabled()) {
            viewModel.registerMessageListener()
        }
    }

    override fun initView(view: View) {
        myAccountContainer = view.findViewById(R.id.rlMyAccountContainer)
        settingIcon = view.findViewById(R.id.ivIcSetting)
        assetItem = view.findViewById(R.id.rlItemAsset)
        faqItem = view.findViewById(R.id.rlItemFaq)
        accountText = view.findViewById(R.id.tvMyAccount)
        container = view.findViewById(R.id.clMineContainer)
        messageItem = view.findViewById(R.id.rlItemMes)
        notifyView = view.findViewById(R.id.tv_notify)
        // The top padding equals the status bar height, so the content starts below the status bar
        // rather than underneath it.
        container.setPadding(0, StatusBarUtil.getStatusBarHeight(this.context), 0, 0)
        myAccountContainer.setOnClickListener(this)
        settingIcon.setOnClickListener(this)
        assetItem.setOnClickListener(this)
        faqItem.setOnClickListener(this)
        messageItem.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an id that is not listed falls through and does nothing.
        v?.let {
            when (it.id) {
                R.id.rlMyAccountContainer -> gotoAccountInfo()
                R.id.ivIcSetting -> gotoSetting()
                R.id.rlItemAsset -> gotoAssetManagement()
                R.id.rlItemFaq -> gotoHelpCenter()
                R.id.rlItemMes -> gotoMessageCenter()
            }
        }
    }
}
