/*
 * Drives a login screen with two modes: normal mode, where the user picks a project in a spinner
 * and types an account and password, and fast mode, which lists accounts stored by KeyStoreManager
 * for a one-tap login. onCreate picks the mode from whether any stored accounts exist. setupLayout
 * then inflates the layout for the mode and orientation and binds the views again, so it re-runs
 * on every rotation and mode switch. Every project choice, whether from the spinner, a scanned QR
 * link or an activity result, goes through selectProject. A successful login writes project and
 * account data to KvManager, the project cache file and the keystore account list.
 */
package com.calverex.industry.account.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.moshi.Moshi
import com.calverex.industry.account.R
import com.calverex.industry.account.activity.adapter.ProjectAdapter
import com.calverex.industry.account.bean.AccountBean
import com.calverex.industry.account.bean.LoginBusinessBean
import com.calverex.industry.account.bean.ProjectInfo
import com.calverex.industry.account.chain.LoginBusinessManager
import com.calverex.industry.account.extension.startQrScan
import com.calverex.industry.account.model.AccountPreMiniModel
import com.calverex.industry.account.model.IAccountPreMiniModel
import com.calverex.industry.account.util.KeyStoreManager
import com.calverex.industry.account.util.LoginScanSupportUtil
import com.calverex.industry.account.util.convertProjectInfoList
import com.calverex.industry.base.extension.isPad
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.util.dpToPx
import com.calverex.industry.base.util.openWebPage
import com.calverex.industry.base.util.IndustryUtil
import com.calverex.industry.base.widget.AgreementView
import com.calverex.industry.base.widget.LoadingButton
import com.calverex.industry.ias.initLinkSdk
import com.calverex.industry.tools.storage.loadObject
import com.calverex.industry.tools.storage.saveObject
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.smart.account.api.AbsIndustryCustomApiService
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.dynamic.resource.DynamicResource
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.splash.util.PrivacyUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

import java.net.URL
import android.util.Base64

import unnamed.AccountAction
import unnamed.ProjectFastAdapter

/**
 * Implements TextWatcher itself, so both input fields share one listener whose only job is to
 * re-check the login button.
 */
class LoginActivity : AppCompatActivity(), TextWatcher {
    
    private lateinit var etAccount: AppCompatEditText // 账号
    private lateinit var etPwd: AppCompatEditText // 密码
    private lateinit var btnLogin: LoadingButton // 登录按钮
    private lateinit var viewDoc: AppCompatTextView // 帮助文档
    private lateinit var agreementView: AgreementView // 隐私协议相关
    private lateinit var spinnerProject: AppCompatSpinner // 项目选择区域
    private lateinit var tvVersion: AppCompatTextView // 版本显示区域
    private lateinit var tvCustomRegister: TextView // 注册显示区域
    private lateinit var helpDocLayout: LinearLayout// 帮助文档区域
    private lateinit var tvOfficeRegister: TextView // 注册显示区域
    private lateinit var tvCustomForgetPwd: TextView // 忘记密码
    private lateinit var tvExitLogin: TextView // 退出登录
    /**
     * The project that normalLogin sends and persistLoginInfo caches. It is set through
     * selectProject or onActivityResult, and while it is null or has a blank code the normal-mode
     * button stays disabled.
     */
    private var currentProject: ProjectInfo? = null
    /**
     * Source list of projects, read from the cache file or from LoginScanSupportUtil.
     * removeProjectFromCache refills it in place, so a later rebuild of displayProjects reflects
     * deletions.
     */
    private var projectList: MutableList<ProjectInfo>? = null
    /**
     * The list the spinner shows: a copy of projectList with nameless entries dropped and the
     * selected project moved to index 0 by selectProject.
     */
    private var displayProjects: MutableList<ProjectInfo>? = null
    private var projectAdapter: ProjectAdapter? = null
    private lateinit var clAccountInfo: ConstraintLayout // 帐户信息区域
    private lateinit var tvAccount: AppCompatTextView
    private lateinit var tvRole: AppCompatTextView
    private lateinit var tvProjectName: AppCompatTextView
    private lateinit var ivTriangle: AppCompatImageView
    private lateinit var rvAccountList: RecyclerView
    private lateinit var tvLoginNew: AppCompatTextView
    /**
     * Whether the fast-mode account list is expanded. Tapping the header toggles it and picking a
     * row resets it to false.
     */
    private var accountListShowing = false
    /**
     * Index into accountList of the account shown in the fast-mode header. removeItem keeps it
     * aligned when rows are deleted.
     */
    private var selectedAccountIndex = 0
    /**
     * The account fastLogin submits. It is set to the first stored account each time the list is
     * loaded, and showAccount replaces it.
     */
    private var selectedAccount: AccountBean? = null
    private lateinit var fastAdapter: ProjectFastAdapter
    /**
     * Selects the layout setupLayout inflates and the branch taken in initView,
     * updateLoginButtonState, updateDropdownHeight and the login click.
     */
    private var loginMode: LoginEnum = LoginEnum.Login_Normal
    /**
     * Stored accounts, read again from KeyStoreManager on every setupLayout call.
     * saveAccountToList keeps the most recent login at index 0.
     */
    private lateinit var accountList: java.util.ArrayList<AccountBean>
    private lateinit var accountPreMiniModel: IAccountPreMiniModel
    /**
     * Parses ProjectInfo JSON, both from decoded QR payloads and from the project-input activity
     * result.
     */
    private val projectInfoJsonAdapter = Moshi.Builder().build()
        .adapter(ProjectInfo::class.java)
    private val keyStoreManager = KeyStoreManager()
    /**
     * Null or empty results are ignored and the scanner stays open. Otherwise the scanner activity
     * passed in is finished before the code is parsed as a project link.
     */
    private val scanResultListener = object : ScanResultListener {
        override fun onScanResult(activity: Activity, qrCode: String?) {
            if(!qrCode.isNullOrEmpty()) {
                activity.finish()
                handleScannedUrl(qrCode)
            }
        }
    }

    /**
     * Codes checked in onActivityResult, where the request code and the result code must both
     * match before the returned data is read.
     */
    companion object{
        private const val REQ_SELECT_PROJECT_CODE = 51
        private const val RESULT_SELECT_PROJECT_CODE = 52
        private const val REQ_SCAN_CODE = 49
        private const val RESULT_SCAN_CODE = 50
    }

    // 选中项目：置于下拉列表首位，并切换到该项目所在区域
    private fun selectProject(projectInfo: ProjectInfo?) {
        // A null project is ignored, so callers can pass a lookup result straight through.
        if (projectInfo == null) {
            return
        }
        currentProject = projectInfo
        accountPreMiniModel.postProjectInfo(projectInfo)
        // The display list is rebuilt from projectList on each call, so reordering from earlier
        // selections does not pile up.
        displayProjects?.clear()
        projectList?.let {
            displayProjects?.addAll(it)
        }
        displayProjects?.let { projects ->
            val iterator = projects.iterator()
            while (iterator.hasNext()) {
                val project = iterator.next()
                // Drops nameless entries and any entry with the same code and region as the
                // selection, then re-adds the selection at the front. For example, [A, B, C] with
                // B selected becomes [B, A, C].
                if (project.name.isNullOrBlank()
                    || (project.projectcode == projectInfo.projectcode && project.region == projectInfo.region)
                ) {
                    iterator.remove()
                }
            }
            projects.add(0, projectInfo)
            // When only the selected project remains there is nothing to switch to, so the spinner
            // is disabled.
            spinnerProject.isEnabled = projects.size > 1
            projectAdapter?.updateItems(projects)
            spinnerProject.setPopupBackgroundResource(R.drawable.industry_account_btn_white_4_bg)
            // Position 0 now holds the chosen project. The item listener ignores position 0, so
            // this call does not re-enter selectProject.
            spinnerProject.setSelection(0)
        }
        updateLoginButtonState()
        // The link SDK and the network region host are set for the project's region on an IO
        // thread; this method returns without waiting for them.
        ThreadEnv.io().execute {
            initLinkSdk(projectInfo.region)
            IndustryNetworkManager.setRegionHost(projectInfo.region)
        }
    }

    /**
     * Returns the selected account, or null when none is set, in which case no request is made.
     * Before logging in it writes the project id, the region name (stored under project_name) and
     * the account to KvManager. The login uses the stored password, and on success
     * saveCurrentAccount moves the account to the front of the stored list.
     */
    private fun fastLogin() = this.selectedAccount?.apply {
        KvManager.putString("project_code", projectId)
        KvManager.putString("project_name", regionName)
        KvManager.putString("account_id", account)
        LoginBusinessManager.doLogin(
            LoginBusinessBean(
                projectcode = projectId,
                tenant_code = tenantCode,
                region = region,
                username = account,
                password = passwd,
            ), this@LoginActivity, {
                saveCurrentAccount()
            }
        )
    }

    /*******正常登陆**********/
    @RequiresApi(Build.VERSION_CODES.N)
    private fun normalLogin() {
        // The project fields may be null here. In normal mode the button is only enabled once
        // currentProject has a non-blank code.
        val projectCode: String? = currentProject?.projectcode
        val tenantCode: String? = currentProject?.tenantCode
        val region: String? = currentProject?.region
        // Spaces are removed anywhere in the text, not just at the ends, so "ab c" becomes "abc".
        val account: String = etAccount.text.toString().replace(" ","")
        val password: String = etPwd.text.toString().replace(" ","")

        LoginBusinessManager.doLogin(
            LoginBusinessBean(
                projectcode = projectCode,
                tenant_code = tenantCode,
                region = region,
                username = account,
                password = password,
            ), this, {
                // The success callback chooses what to store by mode. Normal mode persists the
                // typed credentials and the project; the other mode refreshes the selected stored
                // account.
                if(loginMode == LoginEnum.Login_Normal) {
                    persistLoginInfo()
                } else {
                    saveCurrentAccount()
                }
            }
        )
    }

    /**
     * When the intent carries the string extra killOther equal to "true", every other activity on
     * the stack is finished, and this one, identified by localClassName, is kept. Any exception is
     * printed and swallowed so layout setup continues. It is called from setupLayout and
     * onNewIntent.
     */
    private fun killOtherActivities(intent: Intent?) {
        try {
            if (intent == null) {
                return
            }

            val killOther = intent.getStringExtra("killOther")
            if (killOther == "true") {
                ActivityStackUtil.finishOthers(localClassName)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Applies four spans to the whole of value: a click that opens the router page named by key,
     * an underline, the theme link size and the theme link color.
     */
    private fun buildLinkSpan(value: String, key: String): CharSequence {
        val linkTextSize = ThingTheme.getDimen(this, R.dimen.link_text_size).toInt()
        val linkColor = ThingTheme.getColor(this, R.color.link_text_color)
        return SpannableString.valueOf(value).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UrlRouter.open(UrlRouter.build(this@LoginActivity, key))
                }
            }, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(linkTextSize), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(linkColor), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Returns this package's versionName. It falls back to "0" when the name is null or empty or
     * when the package lookup throws.
     */
    private fun getAppVersionName(): String {
        val pm = packageManager
        var versionName = "0"
        try {
            pm?.run {
                val packageInfo = getPackageInfo(packageName, 0)
                versionName = packageInfo.versionName
                if(versionName.isNullOrEmpty()) {
                    versionName = "0"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionName
    }


    // 解析URL参数
    private fun parseQueryParams(query: String): HashMap<String, String> {
        // Splits on "&" and then on "=". The text before the first "=" is the key and the text
        // between the first and second "=" is the value. A later duplicate key overwrites an
        // earlier one, so "a=1&b=2&a=3" gives {a=3, b=2}. Values are not URL-decoded. A pair
        // without "=" throws, and handleScannedUrl turns that into its failure toast.
        val params = HashMap<String, String>()
        val pairs = query.split("&")
        for (pair in pairs) {
            val keyValue = pair.split("=")
            params[keyValue[0]] = keyValue[1]
        }
        return params
    }

    /**
     * Setting the mode alone is not enough: the two modes use different layouts and views, so
     * setupLayout inflates again and binds every view.
     */
    private fun switchToFastLogin() {
        loginMode = LoginEnum.Login_Fast
        setupLayout(resources.configuration.orientation)
    }

    private fun switchToNormalLogin() {
        loginMode = LoginEnum.Login_Normal
        setupLayout(resources.configuration.orientation)
    }

    /**
     * index must be within accountList. The method fills the fast-mode header and, like
     * selectProject, switches the SDK and network region on an IO thread without waiting.
     */
    private fun showAccount(index: Int) {
        val accountInfo = accountList[index]
        selectedAccountIndex = index
        selectedAccount = accountInfo
        tvAccount.text = accountInfo.account
        tvRole.text = accountInfo.role
        tvProjectName.text = accountInfo.regionName
        ThreadEnv.io().execute {
            val currentRegion = accountInfo.region
            initLinkSdk(currentRegion)
            IndustryNetworkManager.setRegionHost(currentRegion)
        }
    }

    private fun setupViews() {
        // The tag records which eye icon is showing; the touch handler compares against it to
        // decide whether to unmask or mask the password.
        etPwd.tag = R.drawable.industry_account_eye_close

        viewDoc.setOnClickListener {
            val url = getString(R.string.industry_user_url)
            this.openWebPage(url, "", false)
        }

        etPwd.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Only ACTION_UP is handled. Compound drawable index 2 is the one on the right
                // side of the field.
                if (event != null && event.getAction() === MotionEvent.ACTION_UP) {
                    val drawable: Drawable? = etPwd.getCompoundDrawables()[2]
                    if (drawable != null) {
                        // The hit area is the rightmost strip, twice the icon's width. For
                        // example, a 600px-wide field with a 40px icon reacts to taps where x is
                        // 520 or more.
                        if (event.getX() >= etPwd.getWidth() - drawable.getBounds()
                                .width() * 2
                        ) {
                            if (etPwd.getTag() == R.drawable.industry_account_eye_close) {
                                etPwd.setTag(R.drawable.industry_account_eye_open)
                                etPwd.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.industry_account_eye_open,
                                    0
                                )
                                // Shows the password in plain text and swaps in the open-eye icon.
                                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                                val text = etPwd.getText()
                                text?.apply {
                                    // The cursor is put back at the end of the text after the
                                    // transformation changes.
                                    etPwd.setSelection(length)
                                }
                            } else {
                                etPwd.setTag(R.drawable.industry_account_eye_close)
                                etPwd.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, R.drawable.industry_account_eye_close, 0
                                )
                                // Masks the password again and restores the closed-eye icon.
                                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance())
                                val text = etPwd.getText()
                                text?.apply{
                                    etPwd.setSelection(length)
                                }
                            }


                            // Consuming the touch keeps a tap on the icon from also being handled
                            // as a normal tap in the field.
                            return true // 拦截触摸事件
                        }
                    }
                }
                // Touches outside the icon strip, and all other actions, fall through to the
                // EditText's own handling.
                return false
            }

        })

        // 设置版本号TextView
        val version: String = getString(R.string.industry_version)
        // industry_version is a format string; its placeholder receives the name from
        // getAppVersionName.
        val formattedString = String.format(version, getAppVersionName())
        tvVersion.setText(formattedString)
        // Both fields report to this activity's TextWatcher. Each layout rebuild creates new
        // EditTexts, and this call attaches the watcher to them.
        etAccount.addTextChangedListener(this)
        etPwd.addTextChangedListener(this)

    }

    private fun setupRegisterAndForgetLinks() {
        // The office-register resource flag takes priority. When it is off, the mini-program
        // config decides whether the register link shows.
        val isOfficeRegisterEnable = resources.getBoolean(R.bool.office_register_enabled)
        if(isOfficeRegisterEnable) {
            with(tvOfficeRegister) {
                visibility = View.VISIBLE
                setOnClickListener {
                    UrlRouter.open(UrlRouter.build(this@LoginActivity, "industry_office_register"))
                }
            }
        } else {
            if(accountPreMiniModel.hasMiniConfig()) {
                // 小程序存在，并且开启注册页面
                val openRegisterPage = accountPreMiniModel.showRegister()
                if(openRegisterPage) {
                    (tvOfficeRegister.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = R.id.btnLogin
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                    }
                    with(tvOfficeRegister){
                        visibility = View.VISIBLE
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.link_text_size))
                        setOnClickListener {
                           accountPreMiniModel.openRegisterPage()
                        }
                    }
                } else {
                    tvOfficeRegister.visibility = View.GONE
                }
            } else {
                tvOfficeRegister.visibility = View.GONE
            }
        }

        // Forget-password visibility. With a mini-program config, the link is made visible only
        // when the config enables it; otherwise its layout visibility is left as is. Without that
        // config, the custom API service decides.
        if(accountPreMiniModel.hasMiniConfig()) {
            val showForgetPwd = accountPreMiniModel.showForgetPwd()
            if(showForgetPwd) {
                with(tvCustomForgetPwd) {
                    visibility = View.VISIBLE
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.link_text_size))
                    setOnClickListener {
                        accountPreMiniModel.openForgetPwdPage()
                    }
                }
            }
        } else {
            // The custom service is looked up by class name, and a missing service counts as
            // disabled, which hides both the custom register and forget-password links.
            val service = MicroServiceManager.getInstance()
                .findService(AbsIndustryCustomApiService::class.java.name) as AbsIndustryCustomApiService?
            if(service?.isCustomEnabled() != true) {
                with(tvCustomRegister) {
                    visibility = View.GONE
                }
                with(tvCustomForgetPwd) {
                    visibility = View.GONE
                }
            } else {
                val linkColor = ThingTheme.getColor(this@LoginActivity, R.color.link_text_color)
                // The register text is the prompt followed by link-colored text. Only the color
                // span is applied; the click is handled by the TextView's listener below.
                val registerLink = SpannableString.valueOf(getString(R.string.register_link_text)).apply {
                    setSpan(ForegroundColorSpan(linkColor), 0, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(getString(R.string.register_prompt))
                spannableStringBuilder.append(registerLink)
                tvCustomRegister.text = spannableStringBuilder
                tvCustomRegister.visibility = View.VISIBLE
                if(accountPreMiniModel.hasMiniConfig()) {
                    val showForgetPwd = accountPreMiniModel.showForgetPwd()
                    if(showForgetPwd) {
                        tvCustomForgetPwd.visibility = View.VISIBLE
                        tvCustomForgetPwd.setOnClickListener {
                            accountPreMiniModel.openForgetPwdPage()
                        }
                    } else {
                        tvCustomForgetPwd.visibility = View.GONE
                    }
                } else {
                    tvCustomForgetPwd.visibility = View.VISIBLE
                    // This is a debouncing listener from ClickUtils, which opens the
                    // forget-password router page.
                    tvCustomForgetPwd.setOnClickListener(object :ClickUtils.OnDebouncingClickListener(){
                        override fun onDebouncingClick( v: View?) {
                            UrlRouter.open(UrlRouter.build(this@LoginActivity, "industry_xiankong_forget_pwd"))
                        }

                    })
                }

                // 本地化注册
                tvCustomRegister.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                    override fun onDebouncingClick(v: View?) {
                        UrlRouter.open(UrlRouter.build(this@LoginActivity, "industry_xiankong_register"))
                    }
                })
            }
        }
    }

    /**
     * Expanding the account list hides the agreement view and the login button so the list takes
     * their place. The triangle points down while the list is open and right while it is closed.
     */
    private fun updateAccountListVisibility(isVisible: Boolean) =
        if (isVisible) {
            rvAccountList.visibility = View.VISIBLE
            agreementView.visibility = View.GONE
            btnLogin.visibility = View.GONE
            ivTriangle.setImageResource(R.drawable.industry_account_spinner_triangle_down)
        } else {
            rvAccountList.visibility = View.GONE
            agreementView.visibility = View.VISIBLE
            btnLogin.visibility = View.VISIBLE
            ivTriangle.setImageResource(R.drawable.industry_account_spinner_triangle_right)
        }

    private fun setupProjectSpinner() {
        // There are two sources. When the selector should be hidden, projects come from the cache
        // file and the spinner is shown anyway. Otherwise the list comes from
        // LoginScanSupportUtil, and the spinner is hidden when it has at most one entry.
        if(LoginScanSupportUtil.shouldHideProjectSelector()) {
            var cacheProjectList = loadObject<Any>("project_cache_key"
            ) as MutableList<ProjectInfo>?
            if(cacheProjectList.isNullOrEmpty() || cacheProjectList[0] !is ProjectInfo) {
                cacheProjectList = convertProjectInfoList(
                    loadObject<Any>("project_cache_key"
                    ) as MutableList<ProjectInfo>?
                ) as MutableList<ProjectInfo>?
            }
            projectList = cacheProjectList
            spinnerProject.visibility = View.VISIBLE
        } else {
            val projectInfoList =
                LoginScanSupportUtil.getProjectInfoList() as MutableList<ProjectInfo>
            spinnerProject.visibility = if (projectInfoList.size <= 1) View.GONE else View.VISIBLE
            projectList = projectInfoList
        }

        // A missing or empty list yields one blank ProjectInfo so the spinner has a row to draw.
        // Otherwise the first project is selected. projectAdapter is still null at that point, so
        // selectProject's adapter update is skipped, and the adapter built below takes
        // displayProjects directly.
        displayProjects = arrayListOf()
        this.projectList?.let {
            if(it.isNullOrEmpty()) {
                val item =ProjectInfo()
                displayProjects?.add(item)
            } else {
                selectProject(it[0])
            }
        }?: run {
            val item =ProjectInfo()
            displayProjects?.add(item)
        }
        updateDropdownHeight()
        spinnerProject.isEnabled = (displayProjects?.size ?: 0) > 1

        spinnerProject.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is already the current project, so picking it again, or the callback
                // from setSelection(0), does nothing.
                if (position == 0) return

                val projectInfo = displayProjects?.get(position)
                selectProject(projectInfo)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        projectAdapter = ProjectAdapter(
            this, this, displayProjects, object : ProjectAdapter.OnProjectActionListener {
                // Row actions: 0 starts the QR scanner with scanResultListener, and 1 deletes the
                // row at position.
                override fun onProjectAction(position: Int, action: Int) {
                    when (action) {
                        0 -> {
                            // scan方法
                            startQrScan(this@LoginActivity, scanResultListener)
                        }
                        1 -> {
                            // 删除
                            val removedProject = displayProjects?.removeAt(position)
                            spinnerProject.isEnabled = (displayProjects?.size ?: 0) > 1
                            projectAdapter?.updateItems(displayProjects)
                            updateDropdownHeight()

                            // 删除缓存中的项目信息
                            removeProjectFromCache(removedProject)
                        }
                    }
                }
            }, scanResultListener
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        spinnerProject.adapter = projectAdapter
    }

    private fun updateLoginButtonState() {
        if(loginMode == LoginEnum.Login_Normal) {
            // Normal mode needs a project with a non-blank code, a non-empty account, a password
            // of at least 6 characters and the agreement checked. A 5-character password keeps the
            // button disabled. Fast mode needs only the agreement.
            btnLogin.isEnabled = !(currentProject == null || currentProject!!.projectcode.isNullOrBlank()
                    || etAccount.getText().isNullOrEmpty() || etPwd.getText().isNullOrEmpty() || etPwd.getText()!!.length <= 5 || agreementView.checked.not())
        } else {
            btnLogin.isEnabled = agreementView.checked
        }

    }

    private fun initView() {
        // The agreement view and the login button exist in both layouts and are bound first; the
        // other views depend on loginMode.
        agreementView = findViewById(R.id.agreement_view) // 隐私协议

        btnLogin = findViewById(R.id.btnLogin) // 登录按钮
        // Starts disabled; updateLoginButtonState enables it once the inputs pass its checks.
        btnLogin.isEnabled = false;

        // 登录
        btnLogin.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(1500) {

            @RequiresApi(Build.VERSION_CODES.N)
            override fun onDebouncingClick(v: View?) {
                try {
                    // Sends the click to the login path for the current mode. An exception thrown
                    // while starting the login is printed instead of propagating.
                    if(loginMode == LoginEnum.Login_Normal) {
                        normalLogin()
                    } else {
                        fastLogin()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

        // Checking or unchecking the agreement re-runs the button check in both modes.
        agreementView.setOnCheckedChangeListener {
            updateLoginButtonState()
        }

        if(loginMode == LoginEnum.Login_Normal) {
            spinnerProject = findViewById(R.id.spinnerProject)

            etAccount = findViewById(R.id.etAccount)
            etPwd = findViewById(R.id.etPwd)
            viewDoc = findViewById(R.id.viewDoc)
            tvVersion = findViewById(R.id.tvVersion)
            helpDocLayout = findViewById(R.id.helpDocLayout)
            tvCustomRegister = findViewById(R.id.tv_custom_register)
            tvCustomForgetPwd = findViewById(R.id.tv_custom_forget_pwd)

            // 帮助文档
            helpDocLayout.visibility = if (IndustryUtil.isEnabled || (loginMode == LoginEnum.Login_Fast)) View.GONE  else View.VISIBLE
            tvOfficeRegister = findViewById(R.id.tv_register)
            tvOfficeRegister.visibility = if (loginMode == LoginEnum.Login_Normal) View.VISIBLE else View.GONE
            tvExitLogin = findViewById(R.id.tv_exit_login)
            // The exit-login link switches to fast mode, so it is shown only when stored accounts
            // exist.
            val visibility = if(loginMode == LoginEnum.Login_Normal) {
                if (accountList.isEmpty()) View.GONE else View.VISIBLE
            } else {
                View.GONE
            }
            tvExitLogin.visibility = visibility
            tvExitLogin.setOnClickListener {
                switchToFastLogin()
            }
        } else {
            clAccountInfo = findViewById(R.id.layout_account_info)
            tvAccount = findViewById(R.id.tvAccount)
            tvRole = findViewById(R.id.tvRole)
            tvProjectName = findViewById(R.id.tvProjectName)
            ivTriangle = findViewById(R.id.ivTriangle)
            rvAccountList = findViewById(R.id.rvAccountList)
            tvLoginNew = findViewById(R.id.tvNewAccount)
            // Set default info
            showAccount(0)
            ivTriangle.setImageResource(R.drawable.industry_account_spinner_triangle_right)
            fastAdapter = ProjectFastAdapter(object :  AccountAction {
                override fun onItemClick(position: Int) {
                    accountListShowing = false
                    showAccount(position)
                    updateAccountListVisibility(accountListShowing)
                }

                @RequiresApi(Build.VERSION_CODES.N)
                override fun removeItem(position: Int) {
                    val accountInfo = accountList[position]
                    keyStoreManager.deleteAccountInfo(this@LoginActivity,
                        KvManager.getString("industry_cur_account_id", ""),
                        accountInfo.account,
                        accountInfo.projectId
                    )
                    val list = keyStoreManager.getAccountList(this@LoginActivity)
                    if(list.isEmpty()) {
                        // 切换到正常登陆模式
                        switchToNormalLogin()
                        return
                    }
                    // Keeps selectedAccountIndex on the same account. Removing the shown row shows
                    // the new first row, and removing an earlier row shifts the index down: with 3
                    // selected, removing 1 leaves 2 selected.
                    accountList.removeAt(position)
                    fastAdapter.updateData(accountList)
                    if(selectedAccountIndex == position) {
                        showAccount(0)
                    } else if (position < selectedAccountIndex) {
                        selectedAccountIndex--
                    }
                }
            })
            fastAdapter.updateData(accountList)
            rvAccountList.layoutManager = LinearLayoutManager(this)
            rvAccountList.adapter = fastAdapter
            // Tapping the header toggles the account list open and closed.
            clAccountInfo.setOnClickListener {
                accountListShowing = !accountListShowing
                updateAccountListVisibility(accountListShowing)
            }
            // Hide list initially
            rvAccountList.visibility = View.GONE
            
            tvLoginNew.text = getString(R.string.login_new_account)
            tvLoginNew.setOnClickListener {
                switchToNormalLogin()
            }
        }
    }



    @RequiresApi(Build.VERSION_CODES.N)
    private fun persistLoginInfo() {
        // Puts the current project at the front of the cache and stores its code, name and tenant
        // code in KvManager. It then writes the credentials to the keystore under the current
        // account id, with spaces stripped as in normalLogin. Nothing in this block runs when
        // currentProject is null.
        currentProject?.apply {
            saveProjectToCache(this)
            KvManager.putString("project_code", projectcode)
            KvManager.putString("project_name", name)
            KvManager.putString("tenantCode", tenantCode)
            keyStoreManager.saveAccountInfo(
                this@LoginActivity,
                KvManager.getString("industry_cur_account_id", ""),
                projectcode,
                tenantCode,
                region,
                name,
                "",
                etAccount.text.toString().replace(" ",""),
                etPwd.text.toString().replace(" ","")
            )
        }

        // 记录上次输入的账号
        KvManager.putString("account_id", etAccount.text.toString().trim())
    }

    // 保存当前账号
    private fun saveCurrentAccount() {
        // Stores the same three KvManager values that fastLogin writes, then moves the account to
        // the front of the stored list.
        selectedAccount?.apply {
            KvManager.putString("project_code", projectId)
            KvManager.putString("project_name", regionName)
            KvManager.putString("account_id", account)
        }
        saveAccountToList()
    }

    private fun saveAccountToList() {
        selectedAccount?.apply {
            val iterator = accountList.iterator()
            while (iterator.hasNext()) {
                val existingAccount = iterator.next()
                // && binds tighter than ||: an entry is dropped when it has the selected account's
                // uid (if that uid is non-empty), or the same account and projectId. The selected
                // account is then reinserted at index 0, so [A, B, C] after logging in with C
                // becomes [C, A, B].
                if(!uid.isNullOrEmpty()
                    && existingAccount.uid == uid
                    || (existingAccount.account == account
                            && existingAccount.projectId == projectId)
                ) {
                    iterator.remove()
                }
            }
            accountList.add(0, this)
            keyStoreManager.saveAccountList(this@LoginActivity, accountList)
        }
    }
    // 处理扫码得到的项目链接
    private fun handleScannedUrl(code: String) {
        // Expects a URL whose query carries c, a Base64 payload, and t. The payload is decoded to
        // UTF-8, XORed with a key made from t plus a fixed suffix, and parsed as ProjectInfo JSON.
        // Any exception along the way, such as a malformed URL, a missing parameter or bad JSON,
        // ends in the failure toast.
        try {

            // 解析URL
            val url = URL(code)
            val query = url.query
            val params = parseQueryParams(query)
            // java.util.Base64 exists only from API 26, so older devices use android.util.Base64
            // with DEFAULT flags.
            val decodedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String(
                    java.util.Base64.getDecoder().decode(params["c"]?.toByteArray()),
                    Charsets.UTF_8
                )
            } else {
                String(Base64.decode(params["c"]?.toByteArray(), Base64.DEFAULT), Charsets.UTF_8)
            }
            // String templating writes a missing t as the text "null" in front of the suffix, so
            // the key is never empty.
            val projectInfoJson = xorWithKey(decodedText, "${params["t"]}g7yyKjj2Z")
            val projectInfo = projectInfoJsonAdapter.fromJson(projectInfoJson)
            projectInfo?.let {
                // A project that parses but reports itself empty counts as a failed scan, the same
                // as a null parse.
                if( it.isNotEmpty()) {
                    selectProject(projectInfo)
                    ToastUtil.showResToast(R.string.scan_project_success)
                } else {
                    ToastUtil.showResToast(R.string.scan_project_failed)
                }
            } ?: run {
                ToastUtil.showResToast(R.string.scan_project_failed)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showResToast(R.string.scan_project_failed)
        }
    }

    /**
     * XORs each character code with the key character at i mod key length, cycling through the
     * key. With a 3-character key, position 4 uses key[1]. The output has the same length as the
     * input, and applying the same key again restores the input.
     */
    private fun xorWithKey(encrypted: String, key: String) = buildString {
        for (i in encrypted.indices) {
            val encryptedChar = encrypted[i]
            val keyChar = key[i % key.length]
            append((encryptedChar.code xor keyChar.code).toChar())
        }
    }
    /***
     * 保存项目信息到缓存文件
     * @param projectInfo
     */
    private fun saveProjectToCache(projectInfo: ProjectInfo) {
        var cacheProjectList = loadObject<Any>("project_cache_key"
        ) as MutableList<ProjectInfo>?
        if(cacheProjectList.isNullOrEmpty() || cacheProjectList[0] !is ProjectInfo) {
            cacheProjectList = convertProjectInfoList(
                loadObject<Any>("project_cache_key"
                ) as MutableList<ProjectInfo>?
            ) as MutableList<ProjectInfo>?
        }
        // A null cache starts a new list holding just this project. Otherwise nameless entries and
        // entries with the same code are removed, whatever their region, unlike selectProject,
        // which also compares region. The project then goes to the front.
        val projectList = if(cacheProjectList == null) {
            arrayListOf(projectInfo)
        } else {
            // 移除无名称的项目和相同项目
            val iterator = cacheProjectList.iterator()
            while (iterator.hasNext()) {
                val project = iterator.next()
                if (project.name.isNullOrBlank() || project.projectcode == projectInfo.projectcode) {
                    iterator.remove()
                }
            }
            cacheProjectList.add(0, projectInfo)
            cacheProjectList
        }
        saveObject("project_cache_key", data = projectList)
    }
    /***删除缓存中的项目*/
    private fun removeProjectFromCache(projectInfo: ProjectInfo?) {
        var cacheProjectList = loadObject<Any>("project_cache_key"
        ) as MutableList<ProjectInfo>?
        if(cacheProjectList.isNullOrEmpty() || cacheProjectList[0] !is ProjectInfo) {
            cacheProjectList = convertProjectInfoList(
                loadObject<Any>("project_cache_key"
                ) as MutableList<ProjectInfo>?
            ) as MutableList<ProjectInfo>?
        }
        // Removes nameless entries and entries whose code matches the deleted project; a null
        // project removes entries whose code is null. The result is saved and copied into
        // projectList in place. When the cache is null, neither the file nor projectList changes.
        cacheProjectList?.apply {
            // 移除无名称的项目和被删除的项目
            val iterator = iterator()
            while (iterator.hasNext()) {
                val project = iterator.next()
                if (project.name.isNullOrBlank() || project.projectcode == projectInfo?.projectcode) {
                    iterator.remove()
                }
            }
            saveObject("project_cache_key", data = this)
            projectList?.clear()
            projectList?.addAll(this)
        }
    }
    private fun setupLayout(orientation: Int) {
        // The stored accounts are read again on every call, so fast mode shows the keystore's
        // current list after deletions and logins.
        accountList = keyStoreManager.getAccountList(this)
        if(accountList.isNotEmpty()) {
            selectedAccount = accountList[0]
        }
        if(loginMode == LoginEnum.Login_Normal) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.activity_login)
            } else {
                setContentView(R.layout.activity_login_land)
            }
        } else {
            setContentView(R.layout.activity_login_fast)
        }

        // initView must run first: it binds the views that the later setup steps and
        // updateLoginButtonState use.
        initView()
        setupAgreementText()
        if(loginMode == LoginEnum.Login_Normal) {
            setupProjectSpinner()
            setupRegisterAndForgetLinks()
            setupViews()
        }

        // Show toast
        val msg = intent.getStringExtra("toast_msg_key")
        if (msg != null && msg.isNotEmpty()) {
            ToastUtil.showToast(msg)
        }
        killOtherActivities(intent)
    }

    private fun updateDropdownHeight() {
        try {
            // 通过反射获取 Spinner 的 mPopup 字段
            val popupField = spinnerProject::class.java.getDeclaredField("mPopup")
            popupField.isAccessible = true
            val listPopup = popupField.get(spinnerProject) as ListPopupWindow?

            // 动态调整下拉高度
            if(loginMode == LoginEnum.Login_Normal) {
                // Normal mode caps the dropdown at 192dp when there are more than 4 projects. The
                // other branch uses the account count, capping at 320dp above 5.
                if ((displayProjects?.size ?: 0) > 4) {
                    listPopup?.setHeight(192.dpToPx())
                } else {
                    listPopup?.setHeight(ListPopupWindow.WRAP_CONTENT)
                }
            } else {
                if(accountList.size > 5) {
                    listPopup?.setHeight(320.dpToPx())
                } else {
                    listPopup?.setHeight(ListPopupWindow.WRAP_CONTENT)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupAgreementText() {
        // The connector before the user agreement is the separator when another link follows and
        // "and" when the agreement is last. Outside the international region both optional links
        // count; inside it, only child privacy does. For example, domestic with child privacy on
        // and third-SDK off gives prefix, privacy, separator, user agreement, and, child privacy.
        val showThirdSdk = PrivacyUtil.isShowThirdSdk()
        val showChildPrivacy = PrivacyUtil.isShowChildPrivacy()
        val isNotInternational = ThingRegionEnum.INTERNATION != ThingAppConfig.getAppRegion()
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(getString(R.string.agreement_prefix))
        spannableStringBuilder.append(buildLinkSpan("《${getString(R.string.privacy_policy)}》", "privacyPage"))
        if (isNotInternational) {
            if (showThirdSdk || showChildPrivacy) {
                spannableStringBuilder.append(getString(R.string.agreement_separator))
            } else {
                spannableStringBuilder.append(getString(R.string.agreement_and))
            }
        } else {
            if (showChildPrivacy) {
                spannableStringBuilder.append(getString(R.string.agreement_separator))
            } else {
                spannableStringBuilder.append(getString(R.string.agreement_and))
            }
        }
        spannableStringBuilder.append(
            buildLinkSpan(
                "《${getString(R.string.user_agreement)}》",
                "userProtocalPage"
            )
        )
        if (showChildPrivacy) {
            if (showThirdSdk) {
                spannableStringBuilder.append(getString(R.string.agreement_separator))
            } else {
                spannableStringBuilder.append(getString(R.string.agreement_and))
            }
            spannableStringBuilder.append(
                buildLinkSpan(
                    "《${getString(R.string.child_privacy_policy)}》",
                    "childPrivacyPage"
                )
            )
        }
        if (showThirdSdk) {
            spannableStringBuilder.append(getString(R.string.agreement_and))
            spannableStringBuilder.append(buildLinkSpan("《${getString(R.string.third_sdk_list)}》", "thirdSdkPage"))
        }
        agreementView.setText(spannableStringBuilder)

    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 不处理
    }

    /**
     * Fires for both input fields, so every edit re-checks the login button.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateLoginButtonState()
    }

    override fun afterTextChanged(s: Editable?) {
        // 不处理
    }

    /**
     * Wraps the base context with DynamicResource before the activity uses it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase))
    }

    /**
     * Resource lookups go through the base context, which is the DynamicResource-wrapped one,
     * rather than the activity's own resources.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }


    /**
     * Handled results return without calling super. Missing or empty data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == REQ_SCAN_CODE && resultCode == RESULT_SCAN_CODE) {
            // 需要解析扫码结果
            val code = data?.getStringExtra("scan_result")
            if(code.isNullOrEmpty()) {
                return
            }
            handleScannedUrl(code)
            return
        }
        else if(requestCode == REQ_SELECT_PROJECT_CODE && resultCode == RESULT_SELECT_PROJECT_CODE) {
            // 解析输入的项目信息
            val projectJson = data?.getStringExtra("intent_input_project_info")
            if(projectJson.isNullOrEmpty()) {
                return
            }
            // A JSON string that parses to null leaves currentProject null and skips
            // selectProject.
            currentProject = projectInfoJsonAdapter.fromJson(projectJson)
            currentProject?.apply {
                selectProject(this)
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Rebuilds the whole screen for the new orientation. The fields are newly inflated, so text
     * typed into the old ones is not carried over.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 在这里处理横竖屏变化的逻辑
        setupLayout(newConfig.orientation)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sensor rotation is allowed only on tablets whose resource flag supports landscape; all
        // other devices are locked to portrait.
        requestedOrientation = if (isPad() && resources.getBoolean(R.bool.support_landscape)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        accountPreMiniModel = AccountPreMiniModel(this)
        // 获取登陆帐号
        accountList = keyStoreManager.getAccountList(this)
        if(accountList.isNotEmpty()) {
            selectedAccount = accountList[0]
        }
        // Fast mode is chosen whenever at least one stored account exists.
        loginMode = if(accountList.isEmpty()) LoginEnum.Login_Normal else LoginEnum.Login_Fast
        setupLayout(resources.configuration.orientation)
    }
    
    /**
     * For a reused instance only the killOther handling runs. setIntent is not called, so later
     * setupLayout calls still read the original intent's extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        killOtherActivities(intent);
    }



}
