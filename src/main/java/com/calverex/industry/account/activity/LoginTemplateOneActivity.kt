/*
 * Runs a login screen where the user picks a project and region, enters an account and password,
 * accepts the listed agreements and submits. onCreate sets orientation and builds preMiniModel,
 * then applyOrientationLayout inflates the portrait or landscape layout and runs the setup steps
 * in a fixed order; onConfigurationChanged reruns that same sequence. selectProject is the hub: it
 * records selectedProject, rebuilds displayProjects with the choice first, refreshes the spinner
 * or data-center list, re-checks the login button and moves region setup to a background thread.
 * Restored, listed, scanned and returned projects all pass through it, and persistLoginState
 * stores the choice and credentials through KvManager, the object cache and KeyStoreManager.
 */
package com.calverex.industry.account.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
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
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.gyf.immersionbar.ImmersionBar
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.calverex.industry.account.R
import com.calverex.industry.account.activity.adapter.CenterTemplateOneAdapter
import com.calverex.industry.account.activity.adapter.OnCenterActionListener
import com.calverex.industry.account.activity.adapter.ProjectTemplateOneAdapter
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
import com.calverex.industry.base.util.StatusBarUtil
import com.calverex.industry.base.util.dpToPx as densityDpToPx
import com.calverex.industry.base.util.openWebPage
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
import java.util.Base64

/**
 * Implements TextWatcher so the account and password fields share one listener, whose
 * onTextChanged re-evaluates the login button.
 */
class LoginTemplateOneActivity : AppCompatActivity(), TextWatcher {

    private lateinit var agreementView: AgreementView
    private lateinit var backImage: ImageView
    private lateinit var otherContainer: ConstraintLayout
    private lateinit var projectSpinner: AppCompatSpinner
    private lateinit var dataCenterList: RecyclerView
    private lateinit var dataCenterText: TextView
    private lateinit var helpDocLayout: LinearLayout
    private lateinit var docView: AppCompatTextView
    private lateinit var versionText: AppCompatTextView
    private lateinit var registerText: TextView
    private lateinit var samKoonRegisterText: TextView
    private lateinit var samKoonForgetPwdText: TextView
    private lateinit var accountInput: AppCompatEditText
    private lateinit var passwordInput: AppCompatEditText
    private lateinit var loginButton: LoadingButton

    /**
     * False shows otherContainer and hides dataCenterList; true does the reverse, as applied by
     * updateListVisibility.
     */
    private var dataCenterListShown = false
    /**
     * Stays null until selectProject runs; doLogin, updateLoginButtonState and persistLoginState
     * all read it.
     */
    private var selectedProject: ProjectInfo? = null
    /**
     * Source list that selectProject copies from. It comes from the object cache when the spinner
     * is used and from the built-in list otherwise; removeProjectFromCache replaces its contents.
     */
    private var allProjects: MutableList<ProjectInfo>? = null
    /**
     * Working list given to both adapters. selectProject rebuilds it in place so the current
     * choice is always at index 0.
     */
    private var displayProjects: MutableList<ProjectInfo>? = null
    private var projectAdapter: ProjectTemplateOneAdapter? = null
    private var centerAdapter: CenterTemplateOneAdapter? = null
    private lateinit var preMiniModel: IAccountPreMiniModel
    private val keyStoreManager = KeyStoreManager()
    /**
     * Last positive keyboard height handled, or 0 while hidden. It stops repeated layout passes at
     * the same height from restarting the animation.
     */
    private var lastKeyboardHeight = 0

    // 键盘动画相关
    private var keyboardTranslation = 0f
    /**
     * scrollView is the view that is moved. keyboardTranslation caches its offset: it is computed
     * on the first keyboard show after initView and then reused for later shows.
     */
    private lateinit var scrollView: ScrollView

    /**
     * Runs after every setContentView, so it rebinds all lateinit views and resets the keyboard
     * state for the freshly inflated layout.
     */
    private fun initView() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()

        // 初始化视图控件
        loginContainer = findViewById(R.id.cl_login_container)
        scrollView = findViewById(R.id.scroll_view)
        // The new layout can place scrollView elsewhere, so the cached offset is cleared and
        // recomputed on the next keyboard show.
        keyboardTranslation = 0f
        lastKeyboardHeight = 0
        agreementView = findViewById(R.id.agreement_view)
        backImage = findViewById(R.id.img_back)
        // Starts disabled; only updateLoginButtonState enables it. The listener is given 1500 for
        // debouncing, and any exception from doLogin is printed instead of escaping the click
        // handler.
        loginButton = findViewById<LoadingButton>(R.id.btnLogin).apply {
            isEnabled = false
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener(1500) {
                @RequiresApi
                override fun onDebouncingClick(v: View?) {
                    try {
                        doLogin()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
        // 用户协议
        agreementView.setOnCheckedChangeListener {
            // Checking or unchecking the agreement can change the button rule, and the checkbox
            // color follows the checked state.
            updateLoginButtonState()
            updateAgreementCheckBoxColor()
        }
        // Sets the starting color because the change listener only fires on later toggles.
        agreementView.setCheckBoxColor(R.color.industry_agreement_unchecked)
        otherContainer = findViewById(R.id.cl_other)
        projectSpinner = findViewById(R.id.spinnerProject)
        dataCenterText = findViewById(R.id.tv_data_center)
        dataCenterList = findViewById(R.id.rv_data_center)
        accountInput = findViewById(R.id.etAccount)
        passwordInput = findViewById(R.id.etPwd)
        docView = findViewById(R.id.viewDoc)
        versionText = findViewById(R.id.tvVersion)
        helpDocLayout = findViewById(R.id.helpDocLayout)
        samKoonRegisterText = findViewById(R.id.tv_samkoon_register)
        samKoonForgetPwdText = findViewById(R.id.tv_samkoon_forget_pwd)
        registerText = findViewById(R.id.tv_register)

        val loginContainerView = findViewById<ConstraintLayout>(R.id.root_layout)

        // Keyboard tracking is bound to the root_layout of the current inflation.
        registerKeyboardListener(loginContainerView)
    }

    private lateinit var loginContainer: ConstraintLayout
    /**
     * Holds the single registered layout listener so it can be removed later.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // 默认数据中心列表
    private val defaultProjects: MutableList<ProjectInfo> = LoginScanSupportUtil.getProjectInfoList().toMutableList()
    /**
     * Parses project JSON from the activity result and from the scanned payload. The KvManager
     * copy, by contrast, is written and read with fastjson.
     */
    private val projectJsonAdapter: JsonAdapter<ProjectInfo> = Moshi.Builder().build().adapter(ProjectInfo::class.java)

    // 键盘状态跟踪
    private fun registerKeyboardListener(rootLayout: ConstraintLayout) {
        // Drops the listener from an earlier inflation before a new one is registered.
        layoutListener?.let { window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val totalHeight = rootLayout.height
                val visibleArea = Rect()
                rootLayout.getWindowVisibleDisplayFrame(visibleArea)
                // Counts as shown only when the visible frame ends more than 200dp above the root
                // height. At density 3 with a root of 2000px: a bottom of 1100 gives
                // 2000-1100-600=300 (shown), while a bottom of 1900 gives -500 (hidden).
                val keyboardHeight = totalHeight - visibleArea.bottom - dpToPx(200)
                adjustForKeyboard(keyboardHeight)
            }
        }
        layoutListener = listener
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Animates scrollView up on a show or height change and back to 0 on hide. The hide branch
     * runs only if a show was recorded first.
     */
    private fun adjustForKeyboard(keyboardHeight: Int) {
        if (keyboardHeight > 0 && keyboardHeight != lastKeyboardHeight) {
            // 键盘弹出
            if (keyboardTranslation == 0f) {
                // Reached only when no offset is cached, so the screen position is measured while
                // scrollView is untranslated.
                val location = IntArray(2)

                // 获取当前视图在屏幕中的位置
                scrollView.getLocationOnScreen(location)
                val viewY = location[1]

                // 目标Y坐标固定为88dp
                val targetDp = 88
                // The goal is scrollView's top at 88dp. At density 3 that is 264px; with the view
                // at 900px, the translation is 264-900=-636, moving it up.
                val targetY = dpToPx(targetDp)

                // 计算需要移动的距离：目标位置 - 当前位置（负值表示向上移动）
                keyboardTranslation = (targetY - viewY).toFloat()
            }

            // 应用预计算的位移
            scrollView.animate()
                .translationY(keyboardTranslation)
                .setDuration(300)

            // Recording the height means a later layout pass with the same height does not
            // re-animate.
            lastKeyboardHeight = keyboardHeight
        } else if (keyboardHeight <= 0 && lastKeyboardHeight > 0) {
            // 键盘收起，恢复原位
            scrollView.animate()
                .translationY(0f)
                .setDuration(300)

            // Reset so the next show animates again; keyboardTranslation is kept and reused.
            lastKeyboardHeight = 0
        }
    }

    // 辅助函数：dp 转 px
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 15dp at density
        // 1.5 gives 22.5+0.5=23.
        return (dp * density + 0.5f).toInt()
    }


    /**
     * Builds the prefix, privacy link, a separator or "and", the user agreement link, then the
     * optional child-privacy and third-SDK links. Each joiner is chosen by what follows; for
     * example, non-international with only third-SDK enabled gives privacy, separator, user
     * agreement, "and", third-SDK list.
     */
    private fun setupAgreementText() {
        // 显示协议信息
        val isNotInternational = ThingRegionEnum.INTERNATION != ThingAppConfig.getAppRegion()
        val showThirdSdk = PrivacyUtil.isThirdSdkListEnabled()
        val showChildPrivacy = PrivacyUtil.isChildPrivacyEnabled()
        val agreementBuilder = SpannableStringBuilder()
        agreementBuilder.append(getString(R.string.industry_agreement_prefix))

        // 隐私政策
        agreementBuilder.append(createClickSpan("《${getString(R.string.industry_privacy_policy)}》", "privacyPage"))

        // 第一阶段
        if (isNotInternational) {
            if (showThirdSdk || showChildPrivacy) {
                agreementBuilder.append(getString(R.string.industry_separator))
            } else {
                agreementBuilder.append(getString(R.string.industry_and))
            }
        } else {
            if (showChildPrivacy) {
                agreementBuilder.append(getString(R.string.industry_separator))
            } else {
                agreementBuilder.append(getString(R.string.industry_and))
            }
        }

        // 用户协议
        agreementBuilder.append(createClickSpan("《${getString(R.string.industry_user_agreement)}》", "userProtocalPage"))

        // 第二阶段
        if (showChildPrivacy) {
            // The child-privacy link is preceded by a separator only if the third-SDK link still
            // follows; otherwise it is joined with "and".
            if (showThirdSdk) {
                agreementBuilder.append(getString(R.string.industry_separator))
            } else {
                agreementBuilder.append(getString(R.string.industry_and))
            }
            agreementBuilder.append(createClickSpan("《${getString(R.string.industry_child_privacy_policy)}》", "childPrivacyPage"))
        }

        // 第三方SDK清单
        if (showThirdSdk) {
            agreementBuilder.append(getString(R.string.industry_and))
            agreementBuilder.append(createClickSpan("《${getString(R.string.industry_third_sdk_list)}》", "thirdSdkPage"))
        }
        
        // The whole spannable is handed to agreementView, which is expected to make the
        // ClickableSpans respond.
        agreementView.setText(agreementBuilder)
    }

    /**
     * Applies four spans over the full text: a click that routes the page name through UrlRouter,
     * plus underline, absolute size and link color.
     */
    private fun createClickSpan(text: String, page: String): CharSequence {
        // The themed dimension is truncated to whole pixels for AbsoluteSizeSpan.
        val fontSize = ThingTheme.getDimen(this, R.dimen.industry_link_text_size).toInt()
        val colorLink = ThingTheme.getColor(this, R.color.industry_link_color)

        return SpannableString.valueOf(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // page is a route name passed to UrlRouter, not a web address.
                    UrlRouter.route(UrlRouter.newBuilder(this@LoginTemplateOneActivity, page))
                }
            }, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(fontSize), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(colorLink), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Runs once per inflation, so the status-bar height is added once to the freshly inflated
     * layout params. The status bar is transparent, so the button would otherwise sit under it.
     */
    private fun setupBackButton() {
        // 获取状态栏高度
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)

        // 获取按钮当前的LayoutParams，仅处理MarginLayoutParams
        val lp = backImage.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            // 在原有顶部边距基础上增加状态栏高度
            lp.topMargin += statusBarHeight

            // 设置新的布局参数
            backImage.layoutParams = lp
        }

        // 默认隐藏返回按钮
        backImage.visibility = View.GONE

        // 处理点击事件
        if (intent.getStringExtra("industry_fast_template_one_login") == "LoginFastTemplateOneActivity") {
            // The button is only made visible, and given a click handler, when the launch intent
            // carries the exact marker string and INDUSTRY_SHOW_BACK is true.
            val showBack = intent.getBooleanExtra("INDUSTRY_SHOW_BACK", false)
            backImage.visibility = if (showBack) View.VISIBLE else View.GONE

            backImage.setOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * The data-center list and otherContainer are mutually exclusive, driven by
     * dataCenterListShown.
     */
    private fun updateListVisibility() {
        if (!dataCenterListShown) {
            dataCenterList.visibility = View.GONE
            otherContainer.visibility = View.VISIBLE
        } else {
            dataCenterList.visibility = View.VISIBLE
            otherContainer.visibility = View.GONE
        }
    }

    private fun setupViews() {
        // 文本垂直居中：Gravity.CENTER_VERTICAL
        dataCenterText.gravity = Gravity.CENTER_VERTICAL
        accountInput.gravity = Gravity.CENTER_VERTICAL
        passwordInput.gravity = Gravity.CENTER_VERTICAL
        // The tag holds the drawable id of the current eye icon and serves as the show/hide state
        // for the toggle below.
        passwordInput.tag = R.drawable.industry_pwd_hide_icon
        docView.setOnClickListener {
            var url = getString(R.string.industry_user_url)
            // 打开用户文档网页
            url?.let { this.openWebPage(it, "", false) }
        }
        // 点击小眼睛
        passwordInput.setOnTouchListener(object : View.OnTouchListener {
            // Only ACTION_UP is handled; the event is consumed only when it lands on the eye icon
            // area.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event == null) {
                    return false
                } else {
                    if (event.action == MotionEvent.ACTION_UP) {
                        passwordInput.let {
                            // Index 2 of compoundDrawables is the right-hand drawable.
                            val drawable = passwordInput.compoundDrawables[2] // 2表示右侧drawable
                            // The hit strip is twice the icon width from the right edge; with a
                            // width of 900px and a 60px icon, touches at x≥780 toggle.
                            if (drawable != null && event.x >= (passwordInput.width - drawable.bounds.width() * 2)) {
                                if (passwordInput.tag == R.drawable.industry_pwd_hide_icon) {
                                    passwordInput.tag = R.drawable.industry_pwd_show_icon
                                    passwordInput.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.industry_pwd_show_icon,0)
                                    passwordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
                                    // Puts the cursor back at the end of the text after the
                                    // transformation switch.
                                    passwordInput.text?.length?.let { passwordInput.setSelection(it) }
                                } else {
                                    passwordInput.tag = R.drawable.industry_pwd_hide_icon
                                    passwordInput.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.industry_pwd_hide_icon,0)
                                    passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
                                    passwordInput.text?.length?.let { passwordInput.setSelection(it) }
                                }
                                // Consuming the touch keeps the EditText from also handling this
                                // release.
                                return true
                            }
                        }
                    }
                }
                // Touches outside the icon fall through to normal EditText handling.
                return false
            }
        })
 
        // 版本号
        val version = String.format(getString(R.string.industry_version), getAppVersionName())
        versionText.text = version
        // 账号密码输入文本变化监听
        accountInput.addTextChangedListener(this)
        passwordInput.addTextChangedListener(this)
    }

    // 获取应用版本名，获取失败时返回 "0"
    private fun getAppVersionName(): String {
        var versionName = "0"
        try {
            val name = packageManager.getPackageInfo(packageName, 0).versionName
            if (!name.isNullOrEmpty()) {
                versionName = name
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * For registerText, the office-register resource flag wins, then the mini config with
     * showRegister, otherwise it is hidden. The forget-password and "register now" links follow
     * the mini config when present, and the custom API service otherwise.
     */
    private fun updateRegisterViews() {
        val showOfficeRegister = resources.getBoolean(R.bool.industry_show_office_register)
        if (showOfficeRegister) {
            registerText.visibility = View.VISIBLE
            registerText.setOnClickListener {
                UrlRouter.route(UrlRouter.newBuilder(this, "industry_office_register"))
            }
        } else if (preMiniModel.hasMiniConfig() && preMiniModel.showRegister()) {
            registerText.also {
                // Re-anchors registerText to the login button's start and clears its end
                // constraint.
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.startToStart = R.id.btnLogin
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                it.visibility = View.VISIBLE
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.industry_link_text_size))
                it.setOnClickListener { preMiniModel.openRegisterPage() }

            }
        } else {
            registerText.visibility = View.GONE
        }

        if (preMiniModel.hasMiniConfig()) {
            if (preMiniModel.showForgetPwd()) {
                samKoonForgetPwdText.visibility =  View.VISIBLE
                samKoonForgetPwdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.industry_link_text_size))
                samKoonForgetPwdText.setOnClickListener {
                    preMiniModel.openForgetPwdPage()
                }
            }
        } else {
            // 自定义服务开启时显示注册、忘记密码按钮
            val absIndustryCustomApiService: AbsIndustryCustomApiService? = MicroServiceManager.getInstance().findService(AbsIndustryCustomApiService::class.java.name)

            if (absIndustryCustomApiService?.isCustomEnabled() == true) {
                // 构建高亮文本
                val clickableText = SpannableString.valueOf(getString(R.string.industry_register_now))
                val colorHighlight = ThingTheme.getColor(this, R.color.industry_link_color)
                clickableText.setSpan(ForegroundColorSpan(colorHighlight), 0, clickableText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                
                // Combines the tip text with the highlighted "register now" text into one label;
                // the click listener is set on the whole label.
                samKoonRegisterText.text = SpannableStringBuilder().apply {
                    append(getString(R.string.industry_no_account_tip))
                    append(clickableText)
                }
                // 可见性处理
                samKoonRegisterText.visibility = View.VISIBLE
                
                // 根据小程序配置显示/隐藏忘记密码功能
                if (preMiniModel.hasMiniConfig()) {
                    if (preMiniModel.showForgetPwd()) {
                        samKoonForgetPwdText.visibility = View.VISIBLE
                        samKoonForgetPwdText.setOnClickListener { preMiniModel.openForgetPwdPage() }
                    } else {
                        samKoonForgetPwdText.visibility = View.GONE
                    }
                } else {
                    samKoonForgetPwdText.visibility = View.VISIBLE
                    samKoonForgetPwdText.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                        override fun onDebouncingClick(v: View?) {
                            UrlRouter.route(UrlRouter.newBuilder(this@LoginTemplateOneActivity, "industry_xiankong_forget_pwd"))
                        }
                    })
                }
                // Both branches above route to fixed route names through UrlRouter.
                samKoonRegisterText.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                    override fun onDebouncingClick(v: View?) {
                        UrlRouter.route(UrlRouter.newBuilder(this@LoginTemplateOneActivity, "industry_xiankong_register"))
                    }
                })
            } else {
                // 不启用时隐藏
                samKoonRegisterText.visibility = View.GONE
                samKoonForgetPwdText.visibility = View.GONE
            }
        }

    }

    /**
     * When shouldHideProjectSelector returns true, the spinner is shown and fed from the cache;
     * otherwise the data-center text and list are shown and fed from the built-in list. Calls to
     * adjustSpinnerPopupHeight, setupProjectSpinner and setupCenterList then run against the
     * reordered list.
     */
    private fun loadProjects() {
        val shouldHideSelector = LoginScanSupportUtil.shouldHideProjectSelector()

        // If the cached list is non-empty and holds ProjectInfo objects, it is used directly;
        // otherwise the raw cached value goes through convertProjectInfoList.
        allProjects = if (shouldHideSelector) {
            (loadObject<Any>("project_cache_key") as MutableList<*>?)
                ?.takeIf { it.isNotEmpty() && it[0] is ProjectInfo } as MutableList<ProjectInfo>?
                ?: convertProjectInfoList(loadObject<Any>("project_cache_key") as MutableList<ProjectInfo>?)
        } else {
            // 初始化地区配置
            LoginScanSupportUtil.getProjectInfoList().toMutableList()
        }
        // 可见性更新
        if (shouldHideSelector) {
            projectSpinner.visibility = View.VISIBLE
            dataCenterText.visibility = View.GONE
            dataCenterList.visibility = View.GONE
        } else {
            projectSpinner.visibility = View.GONE
            dataCenterText.visibility = View.VISIBLE
            dataCenterList.visibility = View.VISIBLE
        }
        // A fresh list each inflation; selectProject fills it.
        displayProjects = mutableListOf()
        // 处理项目数据
        if (allProjects.isNullOrEmpty()) {
            // With no projects, a single ProjectInfo() row is shown and nothing is selected, so
            // the button stays disabled.
            displayProjects?.add(ProjectInfo())
        } else {
            // 初始化选中项目
            val lastSelectedProject = KvManager.getString("project_info", "")

            // project_info is the fastjson string written by persistLoginState; an empty string
            // means nothing was saved.
            val lastProjectInfo = if (lastSelectedProject.isNotEmpty()) {
                JSON.parseObject(lastSelectedProject, ProjectInfo::class.java)
            } else {
                null
            }
            // A saved project wins even if it is absent from allProjects, since selectProject puts
            // it first regardless; otherwise the first project is chosen.
            lastProjectInfo?.let {
                selectProject(lastProjectInfo)
                return@let
            } ?: let {
                selectProject(allProjects!!.get(0))
            }
        }
        // 调整项目选择选项可见数量
        adjustSpinnerPopupHeight()
        // 设置下拉选项
        setupProjectSpinner()
        // 设置数据中心列表
        setupCenterList()
    }

    private fun setupProjectSpinner() {
        // Selection is only possible with two or more rows; (size ?: 0) is compared with 1.
        projectSpinner.isEnabled = displayProjects?.size ?: 0 > 1
        // 设置选择监听器
        projectSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Index 0 is always the current project, so this ignores both re-picking it and
                // updateProjectList's setSelection(0).
                if (position == 0) return // 首项为当前项目，跳过
                // selectProject moves the picked project to index 0, and the spinner is reset to
                // it.
                selectProject(displayProjects?.get(position))
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // 创建适配器
        val adapter = ProjectTemplateOneAdapter(
            context = this,
            activity = this,
            projects = displayProjects,
            actionListener = object : ProjectTemplateOneAdapter.OnProjectActionListener {
                // Action 0 opens the QR scanner. Action 1 deletes the row at position, re-checks
                // the enabled state and popup height, and removes that project from the cache.
                override fun onProjectAction(position: Int, action: Int) {
                    when (action) {
                        0 -> {
                            startQrScan(this@LoginTemplateOneActivity, scanResultListener)
                        }
                        1 -> {
                            val deletedItem = displayProjects?.removeAt(position)
                            projectSpinner.isEnabled = displayProjects?.size ?: 0 > 1
                            projectAdapter?.updateData(displayProjects)
                            adjustSpinnerPopupHeight()
                            removeProjectFromCache(deletedItem)
                        }
                    }
                }
            },
            scanResultListener
        )
        // Uses the platform's standard drop-down row layout for the spinner list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        projectSpinner.adapter = adapter
        projectAdapter = adapter
    }

    private fun setupCenterList() {
        // 点击切换数据中心列表的显示
        dataCenterText.setOnClickListener {
            dataCenterListShown = !dataCenterListShown
            updateListVisibility()
        }

        // 显示首个项目的数据中心名称
        dataCenterText.text = if (!displayProjects.isNullOrEmpty()) {
            displayProjects?.get(0)?.regionName
        } else {
            defaultProjects[0].regionName
        }
        // A tap hides the list through the flag; the refresh in updateProjectList then applies the
        // visibility change.
        val adapter = CenterTemplateOneAdapter(object : OnCenterActionListener {
            override fun onPositionSelected(position: Int) {
                dataCenterListShown = false
                // 项目选择
                selectProjectAt(position)
            }
        })
        centerAdapter = adapter
        // Falls back to the built-in defaults when there is nothing to display.
        adapter.updateData(displayProjects?.takeIf { it.isNotEmpty() } ?: defaultProjects)

        // 配置列表
        dataCenterList.layoutManager = LinearLayoutManager(this)
        dataCenterList.adapter = adapter
    }

    private fun selectProjectAt(position: Int) {
        val projects = displayProjects ?: return
        // Positions outside the current list, or a null list, are ignored.
        if (position >= 0 && position < projects.size) {
            selectProject(projects[position])
        }
    }

    /**
     * Null is ignored. For example, with allProjects [A,B,C] and C chosen, the list is rebuilt as
     * A,B,C, then entries with blank names or the same projectcode and region are removed, leaving
     * [A,B], and C is inserted to give [C,A,B].
     */
    private fun selectProject(projectInfo: ProjectInfo?) {
        if (projectInfo == null) return
        selectedProject = projectInfo
        // The model is told about the selection before the list and button are refreshed.
        projectInfo.let { preMiniModel.postProjectInfo(it)}
        // 处理项目置顶
        displayProjects?.let { list ->
            // 清空显示列表
            list.clear()

            // 将所有项目按原顺序重新添加
            allProjects?.let { list.addAll(it) }

            // 移除空项目和已存在的匹配项目
            list.removeAll { project ->
                project.name.isBlank() ||
                        (project.projectcode == projectInfo.projectcode &&
                                project.region == projectInfo.region)
            }

            // 将选中项添加到列表首位
            list.add(0, projectInfo)

            // 更新列表显示
            updateProjectList(list)
        }
        // projectcode is part of the enable rule, so the button is re-checked after each
        // selection.
        updateLoginButtonState()

        // Region setup for the link SDK and the network host runs off the main thread, including
        // on the initial restore.
        ThreadEnv.backgroundExecutor().execute {
            refreshRegionDomain(projectInfo)
        }
    }

    // 刷新项目下拉框或数据中心显示
    private fun updateProjectList(projects: MutableList<ProjectInfo>) {
        // Uses the same flag as loadProjects to decide whether the spinner or the data-center
        // views are refreshed.
        if (LoginScanSupportUtil.shouldHideProjectSelector()) {
            projectSpinner.isEnabled = projects.size > 1
            projectAdapter?.updateData(projects)
            // Shows the new first item; onItemSelected ignores index 0, so this does not reselect.
            projectSpinner.setSelection(0)
        } else {
            val info = projects[0]
            dataCenterText.text = info.regionName
            // The drop-down arrow and the enabled state appear only when there is another project
            // to switch to.
            if (projects.size > 1) {
                dataCenterText.isEnabled = true
                dataCenterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.industry_account_spinner_triangle_down, 0)
            } else {
                dataCenterText.isEnabled = false
                dataCenterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            updateListVisibility()
            centerAdapter?.updateData(projects)
        }
    }

    /**
     * A non-empty result closes the scanner activity it was given, then decodes the payload; a
     * null or empty result leaves the scanner open.
     */
    private val scanResultListener = ScanResultListener { activity, scanResult ->
        scanResult?.takeIf { it.isNotEmpty() }?.let {
            activity.finish()
            handleScanResult(it)
        }
    }

    // ============ 生命周期 ============
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sensor rotation is allowed only on pads with the resource flag set; otherwise the screen
        // is locked to portrait.
        requestedOrientation =
            if (isPad() && resources.getBoolean(R.bool.industry_pad_rotation_enabled))
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Must be built before applyOrientationLayout, because loadProjects (through
        // selectProject) and updateRegisterViews use it.
        preMiniModel = AccountPreMiniModel(this)
        applyOrientationLayout(resources.configuration.orientation)
    }

    /**
     * Replaces the whole view tree and reruns all setup. initView must come first to bind the
     * lateinit views; loadProjects then re-selects the saved or first project, replacing any
     * in-memory choice.
     */
    private fun applyOrientationLayout(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.industry_activity_login_template_one)
        } else {
            setContentView(R.layout.industry_activity_login_template_one_land)
        }

        // 初始化视图控件
        initView()
        setupBackButton()
        // 用户协议
        setupAgreementText()
        loadProjects()
        updateRegisterViews()
        setupViews()
        // Shows a toast only for the launch intent; onNewIntent does not repeat it.
        intent.getStringExtra("toast_msg_key")?.let { if (it.isNotEmpty()) ToastUtil.showToast(it) }
        handleIntentExtras(intent)
    }

    /**
     * Reads the private field mPopup declared on the spinner's own runtime class. If the field is
     * missing or of another type, the exception is printed and the height is left unchanged.
     */
    private fun adjustSpinnerPopupHeight() {
        try {
            // 通过反射访问ListPopupWindow
            val listPopupWindowField = projectSpinner.javaClass.getDeclaredField("mPopup")
            listPopupWindowField.isAccessible = true
            val listPopupWindow = listPopupWindowField.get(projectSpinner) as ListPopupWindow?

            // 超过4项时使用192dp，否则自适应
            if (displayProjects?.size ?: 0 > 4) {
                // More than 4 rows cap the popup at 192dp, which is 576px at density 3.
                listPopupWindow?.setHeight(192.densityDpToPx())
            } else {
                listPopupWindow?.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-inflates with the layout matching the new orientation.
        applyOrientationLayout(newConfig.orientation)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener from the current root_layout's observer.
        val loginContainerView = findViewById<ConstraintLayout>(R.id.root_layout)
        layoutListener?.let { listener ->
            loginContainerView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the killOther extra is handled for intents delivered to a running instance.
        handleIntentExtras(intent)
    }

    private fun handleIntentExtras(intent: Intent?) {
        if (intent == null) return
        try {
            val killOtherActivity = intent.getStringExtra("killOther")
            // Only the exact string "true" finishes the other activities; any Throwable is
            // printed.
            if ("true" == killOtherActivity) {
                ActivityStackUtil.finishOthers(localClassName)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }

    }

    private fun refreshRegionDomain(projectInfo: ProjectInfo) {
        // 刷新linksdk region
        initLinkSdk(projectInfo.region)

        // 刷新网络请求区域
        IndustryNetworkManager.setRegionHost(projectInfo.region)
    }

    // ============ 业务逻辑 ============
    @RequiresApi
    private fun doLogin() {
        // All spaces are stripped from the username and password, not just those at the ends.
        // persistLoginState is passed as the openTo callback.
        LoginBusinessManager.doLogin(
            LoginBusinessBean(
                projectcode = selectedProject?.projectcode,
                tenant_code = selectedProject?.tenantCode,
                region = selectedProject?.region,
                username = accountInput.text.toString().replace(" ", ""),
                password = passwordInput.text.toString().replace(" ", "")
            ),
            this,
            openTo = { persistLoginState() },
        )

    }



    private fun updateLoginButtonState() {
        // Enabled only with a non-blank projectcode, a non-empty account, a password of at least 6
        // characters and a checked agreement; "abc12" (5 characters) keeps it disabled.
        loginButton.isEnabled = !selectedProject?.projectcode.isNullOrBlank() &&
                accountInput.text?.length ?: 0 > 0 &&
                passwordInput.text?.length ?: 0 > 5 &&
                agreementView.checked
    }

    // 根据选中状态更改CheckBox颜色
    private fun updateAgreementCheckBoxColor() {
        // Keeps the checkbox color in step with its checked state.
        if (agreementView.checked) {
            agreementView.setCheckBoxColor(R.color.industry_agreement_checked)
        } else {
            agreementView.setCheckBoxColor(R.color.industry_agreement_unchecked)
        }
    }

    // ============ 数据存储 ============
    @RequiresApi
    private fun persistLoginState() {
        // Everything inside runs only when a project is selected. project_info is what
        // loadProjects restores on the next launch.
        selectedProject?.let { project ->
            KvManager.apply {
                val projectJson = JSON.toJSONString(project)
                putString("project_info", projectJson)
                // Also moves this project to the front of the cached list that feeds the spinner.
                saveProjectToCache(project)
                putString("project_code", project.projectcode)
                putString("project_name", project.name)
                putString("tenantCode", project.tenantCode)
            }
            // The stored account id is used as curUid; it is an empty string if none is set.
            val accountId = KvManager.getString("industry_cur_account_id", "")
            // 保存账号信息
            keyStoreManager.saveAccountInfo(
                context = this,
                curUid = accountId,
                projectId = project.projectcode,
                tenantCode = project.tenantCode,
                region = project.region,
                regionName = project.name,
                role = "",
                account = accountInput.text.toString().replace(" ", ""),
                passwd = passwordInput.text.toString().replace(" ", "")
            )
        }
        // Runs even with no project selected. Only the ends are trimmed here, unlike the space
        // stripping used for the keystore copy.
        KvManager.putString("account_id", accountInput.text.toString().trim())
    }



    // ============ 扫码处理 ============
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles two request/result code pairs: one carries a scan string and the other carries
        // project JSON. Anything else goes to the superclass.
        when {
            requestCode == 49 && resultCode == 50 -> handleScanResult(data?.getStringExtra("scan_result"))
            requestCode == 51 && resultCode == 52 -> {
                val projectJson = data?.getStringExtra("intent_input_project_info")
                if (projectJson.isNullOrEmpty()) return
                // The parsed project is stored before selectProject, which stores it again and
                // refreshes the lists.
                selectedProject = projectJsonAdapter.fromJson(projectJson)
                selectedProject?.let { selectProject(it) }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Takes the URL query and Base64-decodes the c parameter. It XOR-decodes that with the t
     * parameter plus a fixed suffix, then parses the result as ProjectInfo. Any exception along
     * the way, such as a malformed URL, a missing c or bad Base64, shows the failure toast.
     */
    private fun handleScanResult(result: String?) {
        if (result.isNullOrEmpty()) return
        
        try {
            val query = URL(result).query // 获取查询参数
            val params = parseQuery(query)
            // java.util.Base64 is used from API 26; older devices use android.util.Base64 with
            // DEFAULT flags.
            val decodedC = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val decoder = Base64.getDecoder()
                val decodedBytes = decoder.decode(params["c"]!!.toByteArray())
                // The bytes are turned into a String with the platform default charset.
                String(decodedBytes)
            } else {
                String(
                    android.util.Base64.decode(
                        params["c"]!!.toByteArray(),
                        android.util.Base64.DEFAULT
                    )
                )
            }
            
            // 解码数据
            val projectInfoJson = xorDecode(decodedC, params["t"] + "YOUR_QR_XOR_KEY")
            
            // 解析项目信息
            val scannedProject = projectJsonAdapter.fromJson(projectInfoJson)
            // ProjectInfo's own isNotEmpty check decides whether the scan counts as a success.
            if (scannedProject?.isNotEmpty() == true) {
                selectProject(scannedProject)
                ToastUtil.showResToast(R.string.industry_scan_success)
            } else {
                ToastUtil.showResToast(R.string.industry_scan_failed)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showResToast(R.string.industry_scan_failed)
        }
    }

    // 按位异或解码
    private fun xorDecode(input: String, key: String): String {

        // XORs each character with the key cycled by index. With a key of length 3, index 4 uses
        // key[1], and 'A'(65) with 'B'(66) gives char 3. Applying the same key twice returns the
        // input.
        val sb = StringBuilder()
        val keyLength = key.length
        for (i in input.indices) {
            val charCode = input[i].code
            val keyChar = key[i % keyLength].code
            sb.append((charCode xor keyChar).toChar())
        }
       return  sb.toString()

    }

    /**
     * Splits on '&' and then on '='. Keys and values are not URL-decoded, and a repeated key keeps
     * its last value.
     */
    private fun parseQuery(query: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        for (param in query.split("&")) {
            val pair = param.split("=")
            params[pair[0]] = pair[1]
        }
        return params
    }

    /**
     * Keeps a most-recent-first list. Entries with blank names or the same projectcode are removed
     * before this project is inserted at index 0, so [A,B,C] with B saved becomes [B,A,C].
     * Duplicates here match on projectcode alone, unlike selectProject, which also compares
     * region.
     */
    private fun saveProjectToCache(projectInfo: ProjectInfo) {
        // 读取缓存，非ProjectInfo格式时进行转换
        var cachedList = (loadObject<Any>("project_cache_key") as MutableList<*>?)
            ?.takeIf { it.isNotEmpty() && it[0] is ProjectInfo } as MutableList<ProjectInfo>?
            ?: convertProjectInfoList(loadObject<Any>("project_cache_key") as MutableList<ProjectInfo>?)

        // 初始化缓存
        if (cachedList == null) {
            // With no cache yet, the list starts with this project alone.
            cachedList = mutableListOf(projectInfo)
        } else {
            // 移除空项目和重复项
            cachedList.removeAll { candidate ->
                candidate.name.isBlank() ||
                        (candidate.projectcode == projectInfo.projectcode)
            }

            // 添加到缓存首位
            cachedList.add(0, projectInfo)
        }
        // 保存到缓存
        saveObject("project_cache_key", data = cachedList)
    }

    /**
     * Removes blank-name entries and those whose projectcode matches; with a null argument,
     * entries whose projectcode is null match. It then saves and replaces allProjects, so the next
     * selectProject rebuild omits the deleted project. With no cache, nothing changes.
     */
    private fun removeProjectFromCache(projectInfo: ProjectInfo?) {
        val cachedList = (loadObject<Any>("project_cache_key") as MutableList<*>?)
            ?.takeIf { it.isNotEmpty() && it[0] is ProjectInfo } as MutableList<ProjectInfo>?
            ?: convertProjectInfoList(loadObject<Any>("project_cache_key") as MutableList<ProjectInfo>?)

        if (cachedList != null) {
            cachedList.removeAll { candidate ->
                candidate.name.isBlank() ||
                        candidate.projectcode == projectInfo?.projectcode }
            saveObject("project_cache_key", data = cachedList)

            allProjects?.clear()
            allProjects?.addAll(cachedList)
        }
    }

    // 输入变化时刷新登录按钮状态
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Fires for both fields on every edit, so the length rules are checked as the user types.
        updateLoginButtonState()
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context so that resource lookups go through DynamicResource.
        super.attachBaseContext(DynamicResource.wrap(newBase))
    }

    override fun getResources(): Resources {
        // Returns the wrapped base context's resources, so getString and the dimension and bool
        // lookups above read from it.
        return baseContext.resources
    }

    companion object
}
