/*
 * Shows the accounts stored by KeyStoreManager so a user can log in again with one tap, and sends
 * the user to the full login screen when none are stored. setupContent loads the list, selects the
 * first entry, inflates the layout and wires the views; it runs from onCreate and again on every
 * configuration change. Picking an entry fills the header and applies that account's region on a
 * background executor. The debounced login button is enabled only while the agreement box is
 * checked. It writes the project keys to KvManager and calls LoginBusinessManager.doLogin, whose
 * callback moves the chosen account to the front of the stored list and saves it.
 */
package com.calverex.industry.account.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.AccountBean
import com.calverex.industry.account.bean.LoginBusinessBean
import com.calverex.industry.account.chain.LoginBusinessManager
import com.calverex.industry.account.util.KeyStoreManager
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.widget.AgreementView
import com.calverex.industry.base.widget.LoadingButton
import com.calverex.industry.ias.initLinkSdk
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.dynamic.resource.DynamicResource
import com.calverex.smart.splash.util.PrivacyUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

import unnamed.AccountAction
import unnamed.ProjectFastAdapter

/**
 * Acts as a TextWatcher whose onTextChanged recomputes the login button from the agreement
 * checkbox; the other two callbacks do nothing.
 */
class LoginFastTemplateOneActivity : AppCompatActivity(), TextWatcher {
    private lateinit var btnLogin: LoadingButton
    private lateinit var clAccountInfo: ConstraintLayout
    private lateinit var tvAccount: AppCompatTextView
    private lateinit var tvRole: AppCompatTextView
    private lateinit var tvProjectName: AppCompatTextView
    private lateinit var ivTriangle: AppCompatImageView
    private lateinit var rvAccountList: RecyclerView
    private lateinit var btnNewLogin: AppCompatTextView
    private lateinit var agreementView: AgreementView
    private lateinit var tvVersion: AppCompatTextView

    /**
     * Mirrors whether the dropdown is open: the header click flips it, and an item click resets it
     * to false.
     */
    private var accountListShowing = false
    /**
     * Position of selectedAccount in accountList; removeItem shifts it so it keeps pointing at the
     * same entry.
     */
    private var selectedIndex = 0
    private var selectedAccount: AccountBean? = null

    private lateinit var fastAdapter: ProjectFastAdapter
    /**
     * Reloaded from the key store on every setupContent, so it is stored order, with the most
     * recently persisted account first.
     */
    private lateinit var accountList: ArrayList<AccountBean>

    private val keyStoreManager = KeyStoreManager()


    /**
     * Rebuilds the whole screen, which reloads the list and resets the selection to the first
     * entry.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupContent(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setupContent(requestedOrientation)
    }

    private fun updateLoginButtonState() {
        btnLogin.isEnabled = agreementView.checked
    }

    @RequiresApi
    private fun persistSelectedAccount() {
        selectedAccount?.let {
            KvManager.putString("project_code", it.projectId)
            KvManager.putString("project_name", it.regionName)
            KvManager.putString("account_id", it.account)
        }
        moveSelectedAccountToFront()

    }


    private fun setupContent(orientation: Int) {
        // With nothing stored, navigateToLogin(false) adds killOther. The early return skips
        // setContentView, so this activity never shows its own layout.
        accountList = keyStoreManager.getAccountList(this)
        if (accountList.isEmpty()) {
            (navigateToLogin(false))
            return
        }

        if (accountList.isNotEmpty()) {
            selectedAccount = accountList[0]
        }
        // The layout must exist before initView looks up views, and initView must assign
        // agreementView before setupAgreementText uses it.
        setContentView(R.layout.activity_login_fast_template_one)
        initView()
        setupAgreementText()
        handleIntent(intent)
    }

    /**
     * Joins the policy links with comma or "and" separators. For example, a non-international
     * region with only the third-party SDK flag gives: privacy, comma, user agreement, "and", SDK
     * list. With both flags it gives: privacy, comma, user agreement, comma, children's policy,
     * "and", SDK list.
     */
    private fun setupAgreementText() {
        val showThirdSdk = PrivacyUtil.isThirdSdkEnabled()
        val showChildPrivacy = PrivacyUtil.isChildPrivacyEnabled()
        val isNotInternational = ThingRegionEnum.INTERNATION != ThingAppConfig.getRegion()

        val ssb = SpannableStringBuilder()
        ssb.append(getString(R.string.agreement_prefix))
        ssb.append(createAgreementLink("《" + getString(R.string.privacy_policy) + "》", "privacyPage"))

        // Outside the international region a comma follows the privacy link when either optional
        // link will follow. In the international region only the children's policy decides, so
        // with just the SDK flag the text reads privacy "and" user agreement "and" SDK list.
        if (isNotInternational) {
            if (showThirdSdk || showChildPrivacy) {
                ssb.append(getString(R.string.agreement_comma))
            } else {
                ssb.append(getString(R.string.agreement_and))
            }
        } else {
            if (showChildPrivacy) {
                ssb.append(getString(R.string.agreement_comma))
            } else {
                ssb.append(getString(R.string.agreement_and))
            }
        }

        ssb.append(createAgreementLink("《" + getString(R.string.user_agreement) + "》", "userProtocalPage"))

        // The children's link gets a comma when the SDK link still follows it, and "and" when it
        // is last.
        if (showChildPrivacy) {
            if (showThirdSdk) {
                ssb.append(getString(R.string.agreement_comma))
            } else {
                ssb.append(getString(R.string.agreement_and))
            }
            ssb.append(createAgreementLink("《" + getString(R.string.children_privacy_policy) + "》", "childPrivacyPage"))
        }

        if (showThirdSdk) {
            ssb.append(getString(R.string.agreement_and))
            ssb.append(createAgreementLink("《" + getString(R.string.third_party_sdk_list) + "》", "thirdSdkPage"))
        }

        agreementView.setText(ssb)
    }

    // Drops stored entries of the selected account, then puts it first and saves the list.
    private fun moveSelectedAccountToFront() {
        selectedAccount?.let { selectedAccount ->
            val iterator = accountList.iterator()
            while (iterator.hasNext()) {
                val account = iterator.next()
                // Uids are compared only when both are non-empty; otherwise, or in addition,
                // account plus projectId decide. Stored [A/p1, B/p2, A/p1] with A/p1 selected
                // therefore becomes [A/p1, B/p2].
                val hasUid = !account.uid.isNullOrEmpty() && !selectedAccount.uid.isNullOrEmpty()
                val matchesByUid = hasUid && account.uid == selectedAccount.uid
                val matchesByFields = account.account == selectedAccount.account &&
                        account.projectId == selectedAccount.projectId
                if (matchesByUid || matchesByFields) {
                    iterator.remove()
                }
            }
            // The selected account is prepended even when nothing matched, and then the whole list
            // is written back.
            accountList.add(0, selectedAccount)
            keyStoreManager.saveAccountList(this, accountList)
        }
    }

    private fun updateAgreementCheckBoxColor() {
        if (agreementView.checked) {
            agreementView.setCheckBoxColor(R.color.agreement_checked)
        } else {
            agreementView.setCheckBoxColor(R.color.agreement_unchecked)
        }
    }

    private fun initView() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        clAccountInfo = findViewById(R.id.layout_account_info)
        tvAccount = findViewById(R.id.tvAccount)
        tvRole = findViewById(R.id.tvRole)
        tvProjectName = findViewById(R.id.tvProjectName)
        ivTriangle = findViewById(R.id.ivTriangle)
        rvAccountList = findViewById(R.id.rvAccountList)

        ivTriangle.setImageResource(R.drawable.industry_account_spinner_triangle_right)
        agreementView = findViewById(R.id.agreement_view)
        btnNewLogin = findViewById(R.id.btnNewLogin)
        btnLogin = findViewById(R.id.btnLogin)

        // Starts disabled until the agreement is checked. selectAccount(0) fills the header and
        // starts the region update for the first entry.
        btnLogin.isEnabled = false;
        selectAccount(0)
        fastAdapter = ProjectFastAdapter(object : AccountAction {
            // Choosing an item also closes the dropdown and restores the agreement and buttons.
            override fun onItemClick(position: Int) {
                accountListShowing = false
                selectAccount(position)
                setAccountListVisible(accountListShowing)
            }

            @RequiresApi
            override fun removeItem(position: Int) {
                // Deletes from the key store using the current account id read from KvManager,
                // plus the row's account and projectId. The store is then re-read to decide what
                // happens next.
                val account = accountList[position]
                keyStoreManager.deleteAccountInfo(
                    this@LoginFastTemplateOneActivity,
                    KvManager.getString("industry_cur_account_id", ""),
                    account.account,
                    account.projectId
                )
                // If the store is now empty, the user goes to login with killOther. Otherwise the
                // same position is removed from the in-memory list and the adapter is refreshed.
                if (keyStoreManager.getAccountList(this@LoginFastTemplateOneActivity).isEmpty()) {
                    navigateToLogin(false)
                } else {
                    accountList.removeAt(position)
                    fastAdapter.updateData(accountList)
                    // If the selected row was removed, the first row becomes selected. If an
                    // earlier row was removed, the index shifts down, e.g. selected 3, remove 1,
                    // giving 2. Removing a later row changes nothing.
                    if (selectedIndex == position) {
                        selectAccount(0)
                    } else if (position < selectedIndex) {
                        selectedIndex--
                    }
                }
            }

        })
        fastAdapter.updateData(accountList)
        rvAccountList.setLayoutManager(LinearLayoutManager(this))
        rvAccountList.setAdapter(fastAdapter)

        clAccountInfo.setOnClickListener {
            accountListShowing = !accountListShowing
            setAccountListVisible(accountListShowing)
        }

        // Starts hidden to match accountListShowing being false.
        rvAccountList.visibility = View.GONE

        btnNewLogin.setOnClickListener { navigateToLogin(true) }

        // Clicks within 1500 ms of each other are dropped. Any exception from doLoginFast is
        // printed, not rethrown.
        btnLogin.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(1500) {
            @RequiresApi
            override fun onDebouncingClick(v: View?) {
                try {
                    this@LoginFastTemplateOneActivity.doLoginFast()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


        // Each checkbox change refreshes both the button's enabled state and the checkbox colour.
        agreementView.setOnCheckedChangeListener {
            updateLoginButtonState()
            updateAgreementCheckBoxColor()
        }

        agreementView.setCheckBoxColor(R.color.agreement_unchecked)

        tvVersion = findViewById(R.id.tvVersion)
        tvVersion.text = String.format(getString(R.string.industry_version), getAppVersionName())
    }

    @RequiresApi
    private fun doLoginFast() {
        // With no selected account nothing happens. The three project keys are written before the
        // login call, and the same keys are written again in persistSelectedAccount.
        selectedAccount?.let { account ->
            KvManager.putString("project_code", account.projectId)
            KvManager.putString("project_name", account.regionName)
            KvManager.putString("account_id", account.account)
            
            // Builds the login request from the stored project, tenant, region and credentials of
            // the chosen entry.
            val loginBusinessBean = LoginBusinessBean(
                account.projectId,
                account.tenantCode,
                account.region,
                account.account,
                account.passwd
            )
            // The lambda passed here is the only place that calls persistSelectedAccount, which
            // saves the reordered list.
            LoginBusinessManager.doLogin(loginBusinessBean, this, {
                persistSelectedAccount()
            })
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateLoginButtonState()
    }

    override fun afterTextChanged(s: Editable?) {}

    private fun handleIntent(intent: Intent?) {
        // Only the exact string "true" triggers finishOthers, keyed by this activity's local class
        // name. Failures are printed.
        if (intent == null) return
        try {
            val killOther = intent.getStringExtra("killOther")
            if ("true" == killOther) {
                ActivityStackUtil.finishOthers(this.localClassName)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun createAgreementLink(text: String, page: String): CharSequence {
        // Every span covers the whole bracketed text. A tap opens the page name through UrlRouter.
        val textSize = ThingTheme.getDimen(this, R.dimen.agreement_link_text_size).toInt()
        val textColor = ThingTheme.getColor(this, R.color.agreement_link)
        val link = SpannableString.valueOf(text)

        link.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                UrlRouter.execute(UrlRouter.makeBuilder(this@LoginFastTemplateOneActivity, page))
            }
        }, 0, link.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        link.setSpan(UnderlineSpan(), 0, link.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        link.setSpan(AbsoluteSizeSpan(textSize), 0, link.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        link.setSpan(ForegroundColorSpan(textColor), 0, link.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return link
    }

    private fun getAppVersionName(): String {
        // Falls back to "0" when package info cannot be read or the version name is null or empty.
        var versionName = "0"
        try {
            val pi = packageManager.getPackageInfo(packageName, 0)
            val name = pi.versionName
            if (!name.isNullOrEmpty()) {
                versionName = name
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * Returns the base context's resources, which attachBaseContext wrapped with DynamicResource.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun navigateToLogin(isShowBack: Boolean) {
        val bundle = Bundle()
        // Tells the login screen which screen sent the user and whether to show a back button. The
        // new-login button passes true, so no killOther is added and this screen stays in the
        // stack.
        bundle.putString("industry_fast_template_one_login", "LoginFastTemplateOneActivity")
        bundle.putBoolean("INDUSTRY_SHOW_BACK", isShowBack)
        val urlBuilder = UrlRouter.makeBuilder(this, "industry_login", bundle)
        if (!isShowBack) {
            urlBuilder.putString("killOther", "true")
        }
        UrlRouter.execute(urlBuilder)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 49 with result 50 is handled here; every other result goes to the
        // superclass.
        if (requestCode == 49 && resultCode == 50) {
            // The scan result is read but not used.
            if (data != null) {
                data.getStringExtra("scan_result")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun selectAccount(index: Int) {
        // Out-of-range indexes are ignored and leave the previous selection in place.
        if (index < 0 || index >= accountList.size) {
            return
        }
        val account = accountList[index]
        selectedIndex = index
        selectedAccount = account
        tvAccount.text = account.account
        tvRole.text = account.role
        tvProjectName.text = account.regionName
        // The header text updates at once on the calling thread, while the region setup runs on
        // the executor.
        ThreadEnv.executor().execute { updateRegionConfig(account) }

    }

    /**
     * Opening the dropdown hides the agreement and both buttons and points the triangle down.
     * Closing it reverses all of these.
     */
    private fun setAccountListVisible(visible: Boolean) {
        if (visible) {
            rvAccountList.visibility = View.VISIBLE
            agreementView.visibility = View.GONE
            btnLogin.visibility = View.GONE
            btnNewLogin.visibility = View.GONE
            ivTriangle.setImageResource(R.drawable.industry_account_spinner_triangle_down)
        } else {
            rvAccountList.visibility = View.GONE
            agreementView.visibility = View.VISIBLE
            btnLogin.visibility = View.VISIBLE
            btnNewLogin.visibility = View.VISIBLE
            ivTriangle.setImageResource(R.drawable.industry_account_spinner_triangle_right)
        }
    }

    override fun attachBaseContext(base: Context?) {
        // Every resource lookup in this activity goes through the DynamicResource-wrapped context.
        super.attachBaseContext(DynamicResource.wrap(base))
    }

    companion object {
        /**
         * Applies the account's region to the link SDK first and then to the network host. It is
         * kept in the companion, so the executor task holds no activity reference.
         */
        private fun updateRegionConfig(account: AccountBean) {
            val region = account.region
            initLinkSdk(region)
            IndustryNetworkManager.setRegionHost(account.region)
        }
    }
}
