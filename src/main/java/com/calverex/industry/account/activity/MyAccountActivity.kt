/*
 * Shows the signed-in user's account screen with the account name, the role, a password reset
 * entry and a log-off entry. onCreate binds the views first, because the click wiring and the
 * initial data step both use them. The account name comes first from KvManager and is then
 * replaced by the username the view model publishes. Tapping log-off either opens LogoffActivity
 * directly or asks the user plugin for a domain first.
 */
package com.calverex.industry.account.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.LogoffAccountEnum
import com.calverex.industry.account.model.AccountPreMiniModel
import com.calverex.industry.account.model.IAccountPreMiniModel
import com.calverex.industry.account.viewmodel.AccountFactory
import com.calverex.industry.account.viewmodel.AccountViewModel
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.bean.AccountChange
import com.calverex.industry.base.util.ClickUtils
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.account.api.AbsIndustryCustomApiService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.interior.api.IThingUserPlugin

/**
 * Describe: 我的账号界面
 */
class MyAccountActivity : AbsActivity(){
    private lateinit var tvAccountName: TextView
    private lateinit var tvRole: TextView
    private lateinit var rlResetPwd: RelativeLayout
    private lateinit var roleLayout: LinearLayout
    private lateinit var tvLogoffAccount: TextView
    private lateinit var accountPreMiniModel: IAccountPreMiniModel

    /**
     * Created lazily through AccountFactory on first access.
     */
    private val viewModel: AccountViewModel by viewModels { AccountFactory() }
    private fun initData() {
        tvAccountName.text = KvManager.getString("account_id")
        viewModel.getUserDataInfo()
        // A third-party login hides the password reset row. A missing flag defaults to false, so
        // the row is shown.
        if (KvManager.getBoolean("ty_industry_is_third_login", false)) {
            rlResetPwd.visibility = View.GONE
        } else {
            rlResetPwd.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        setTitle(R.string.my_account)
        tvAccountName = findViewById(R.id.tv_account_name)
        tvRole = findViewById(R.id.tv_role)
        rlResetPwd = findViewById(R.id.reset_pwd_layout)
        roleLayout = findViewById(R.id.role_layout)
        tvLogoffAccount = findViewById(R.id.tv_logoff)
    }

    private fun initClick() {
        rlResetPwd.setOnClickListener { onResetPwdClick(it) }
        // Uses ClickUtils' debouncing listener instead of a plain click listener.
        tvLogoffAccount.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                val isEnabledASTP =  resources.getBoolean(R.bool.is_enabled_astp)
                // The service lookup can return null. In that case isEnableCustomModuleGlobal
                // stays false.
                val absIndustryCustomApiService = MicroServiceManager.getInstance().findServiceByInterface(
                        AbsIndustryCustomApiService::class.java.name) as AbsIndustryCustomApiService?
                var isEnableCustomModuleGlobal = false
                if (absIndustryCustomApiService != null) {
                    isEnableCustomModuleGlobal =  absIndustryCustomApiService.isCustomEnabled()
                }
                // LogoffActivity opens directly only when all three checks are false. For example,
                // no register option, ASTP off and custom module off gives LOGOFF_NONE. If any one
                // is true, the domain query runs instead.
                if (!accountPreMiniModel.showRegister() && !isEnabledASTP && !isEnableCustomModuleGlobal) {
                    LogoffActivity.start(
                        this@MyAccountActivity,
                        LogoffAccountEnum.LOGOFF_NONE
                    )
                } else {
                    val iThingUserPlugin =
                        PluginManager.service(IThingUserPlugin::class.java)
                    // If the plugin or its userInstance is null, the tap does nothing.
                    iThingUserPlugin?.userInstance?.queryDomainByBizCodeAndKey("faq", "logoff", LogoffDomainCallback(this@MyAccountActivity));
                }
            }
        })
    }

    private fun onResetPwdClick(view: View) {
        val intent = Intent(this, SetPasswordActivity::class.java)
        startActivity(intent)
    }
    private fun initObserver() {
        // Any account change posted on the bus fetches the user data again, which refreshes both
        // roles and username.
        ThingLiveBus.of(AccountChange::class.java).accountChange().observe(this) {
            viewModel.getUserDataInfo()
        }
        viewModel.roles.observe(this) {
            val isEmpty = TextUtils.isEmpty(it);
            // The role layout is only ever made visible here. An empty role leaves its visibility
            // unchanged.
            if (!isEmpty) {
                roleLayout.visibility = View.VISIBLE
            }
            tvRole.text = it
        }
        viewModel.username.observe(this) {
            tvAccountName.text = it
            // Saves the latest username so the next initData shows it before the fetch returns.
            KvManager.putString("account_id", it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)
        // Must be set before the log-off click can run, because the click handler reads it.
        accountPreMiniModel = AccountPreMiniModel(this)
        initView()
        initClick()
        initData()
        initObserver()
    }
}
