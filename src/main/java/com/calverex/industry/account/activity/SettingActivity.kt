/*
 * Builds the settings screen, where each row opens another screen, routes to a feature, or asks
 * the presenter to act. onCreate inflates the layout and runs initView, which looks up the views
 * and hides rows based on a package-config flag and a bundled JSON asset. It then creates
 * SettingPresenter and attaches one shared debouncing listener to every row; that listener picks
 * the action by view id. The presenter calls back through the ISettingView methods to show or hide
 * loading, show the cache size, show the SaaS toggle, and log out. Choosing a SaaS project arrives
 * as a bus event, which closes the screen.
 */
package com.calverex.industry.account.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.account.R
import com.calverex.industry.account.model.ISettingView
import com.calverex.industry.account.presenter.SettingPresenter
import com.calverex.industry.account.util.KeyStoreManager
import com.calverex.industry.account.util.logoutWithToast
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.saas.api.bean.SaasBean
import com.calverex.industry.saas.api.event.EventOfSaasSelected
import com.calverex.industry.tools.widget.dialog.DialogHelper
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONException
import org.json.JSONObject

/**
 * 设置页面
 * */
class SettingActivity : AbsActivity(), ISettingView {

    companion object

    //账号信息布局
    private lateinit var rlAccountInfo: RelativeLayout

    //隐私权限设置布局
    private lateinit var rlPrivacySettings: RelativeLayout

    //隐私管理布局
    private lateinit var rlPrivacyManager: RelativeLayout

    //网络诊断布局
    private lateinit var rlNetworkDiagnosis: RelativeLayout

    //清除缓存布局
    private lateinit var rlClearCache: RelativeLayout

    //退出登录按钮
    private lateinit var btnLoginOut: AppCompatTextView

    // 切换 Saas 项目布局
    private lateinit var rlToggleSaas: RelativeLayout

    //当前的缓存文件大小展示
    private lateinit var tvDataSize: AppCompatTextView

    //语言切换分割线
    private lateinit var vMultilingual: View

    //多语言切换布局
    private lateinit var rlMultilingual: RelativeLayout

    //多语言切换当前语言文本
    private lateinit var tvMultilingual:AppCompatTextView

    // 多语言切换标题
    private lateinit var tvMultilingualTitle: AppCompatTextView

    /**
     * Mini-app scan entry; initView shows it only when the package-config flag is true.
     */
    private lateinit var rlMiniAppExperienceEnter: RelativeLayout

    /**
     * Created in onCreate after initView and cleared never; every use goes through ?. so clicks
     * before creation do nothing.
     */
    private var settingPresenter: SettingPresenter? = null

    /**
     * Shared by handleLogout and the switch-login dialog, so both read and delete the same
     * saved-account store.
     */
    private val keyStoreManager = KeyStoreManager()

    /**
     * Must run after setContentView, because every lateinit view here comes from findViewById on
     * that layout.
     */
    private fun initView() {
        rlAccountInfo = findViewById(R.id.rlAccountInfo)
        rlPrivacySettings = findViewById(R.id.rlPrivacySettings)
        rlPrivacyManager = findViewById(R.id.rlPrivacyManager)
        rlNetworkDiagnosis = findViewById(R.id.rlNetworkDiagnosis)
        rlClearCache = findViewById(R.id.rlClearCache)
        rlToggleSaas = findViewById(R.id.rlToggleSaas)
        btnLoginOut = findViewById(R.id.btnLoginOut)
        tvDataSize = findViewById(R.id.tvDataSize)
        vMultilingual = findViewById(R.id.vMultilingual)
        rlMultilingual = findViewById(R.id.rlMultilingual)
        tvMultilingual = findViewById(R.id.tvMultilingual)
        tvMultilingualTitle = findViewById(R.id.tvMultilingualTitle)
        rlMiniAppExperienceEnter = findViewById(R.id.rlMiniAppExperienceEnter)


        //判断当前是否MiniApp落地页可展示状态
        findViewById<RelativeLayout>(R.id.rlAbout).setOnClickListener(this::openAbout)
        // The mini-app row is set to GONE, not INVISIBLE, so it takes no space when the flag is
        // false.
        val openMiniAppEnter: Boolean = PackConfig.a("industry_scan_open_miniapp_support", false)
        if (openMiniAppEnter) {
            rlMiniAppExperienceEnter.visibility = View.VISIBLE
        } else {
            rlMiniAppExperienceEnter.visibility = View.GONE
        }

        //多语言切换
        if (!isMultiLanguageSwitchEnabled(this)) {
            vMultilingual.visibility = View.GONE
            rlMultilingual.visibility = View.GONE
        } else {
            vMultilingual.visibility = View.VISIBLE
            rlMultilingual.visibility = View.VISIBLE
            //多语言切换标题
            tvMultilingualTitle.setText(R.string.setting_multilingual)
            // Shows the saved language name, or the system-language text when nothing usable is
            // stored.
            tvMultilingual.text = getCurrentLanguageName(this)
        }

    }

    /**
     * Reads "saved_language_locale" and returns the part before the first "&&"; for "English&&en"
     * it returns "English".
     */
    private fun getCurrentLanguageName(context: Context): String {
        val savedLanguageLocale = StorageHelper.getStringValue("saved_language_locale", "")

        if (!TextUtils.isEmpty(savedLanguageLocale)) {
            // Trailing empty parts are dropped, so a stored "&&" yields an empty array and falls
            // through to the system-language text.
            val localeParts: Array<out String> =
                savedLanguageLocale.split("&&".toRegex()).dropLastWhile({ it.isEmpty() })
                    .toTypedArray<String>()
            if (localeParts.isNotEmpty()) {
                return localeParts[0]
            }
        }

        // 采用默认语言
        return context.getString(R.string.use_system_lang)
    }

    //判断是否多语言开关
    private fun isMultiLanguageSwitchEnabled(context: Context): Boolean {
        // Returns false when the asset is missing, unreadable, empty, or not valid JSON, so the
        // language row stays hidden.
        var jsonString: String
        try {
            // 从 assets 文件夹中打开文件
            val inputStream: InputStream =
                context.getAssets().open("multi_language_switching.json")
            jsonString =
                BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use { it.readText() }
        } catch (e: IOException) {
            L.e(
                "SettingActivity",
                "Error reading multi_language_switching.json: " + e.localizedMessage
            )
            return false
        }

        try {
            return if (jsonString.isEmpty()) {
                false
            } else {
                val jsonObject = JSONObject(jsonString)
                // A valid object without "switchEnable" counts as enabled: {} gives true,
                // {"switchEnable":false} gives false.
                jsonObject.optBoolean("switchEnable", true)
            }
        } catch (e: JSONException) {
            L.e(
                "SettingActivity",
                "Error analyzing multi_language_switching.json: " + e.localizedMessage
            )
        }

        // Reached only after a JSONException was logged.
        return false
    }


    private fun openLanguageDebug() {
        val intent = Intent(this, LanguageDebugActivity::class.java)
        startActivity(intent)
    }

    private fun openMyAccount() {
        startActivity(Intent(this, MyAccountActivity::class.java))
    }

    private fun openNetworkDiagnosis() {
        // Opens the network diagnosis feature through the router by the "netdiagnosis_home" target
        // rather than by activity class.
        UrlRouter.d(UrlRouter.g(this, "netdiagnosis_home"))
    }

    private fun openScan() {
        val bundle: Bundle = Bundle()
        // The source marker is passed as the string "4" in the bundle given to the "scan" route.
        bundle.putString("extra_source_from", "4")
        UrlRouter.d(
            UrlRouter.g(
                this, "scan"
            ).b(bundle)
        )
    }

    private fun openAbout(view: View) {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    /**
     * With no saved accounts the plain confirm dialog appears; with one or more, the switch-login
     * dialog appears, which can also delete the current account.
     */
    private fun handleLogout() {
        val accountList = keyStoreManager.getAccountList(this)
        if (accountList.size <= 0) {
            showLogoutDialog()
        } else {
            return showSwitchLoginDialog()
        }
    }

    /**
     * 退出登录提示框
     */
    private fun showLogoutDialog() {
        // Cancel does nothing but return true; confirm asks the presenter to log out, which calls
        // back logoutApp.
        val dialog = DialogHelper.DialogBuilder(this)
            .setTitleRes(R.string.logout_tip)
            .setNegativeRes(R.string.cancel)
            .setPositiveRes(R.string.confirm)
            .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            })
            .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    settingPresenter?.logoutUser()
                    return true
                }
            })
            .build()
        dialog.createDialog()
    }

    private fun showSwitchLoginDialog() {
        // Inflated with a null parent because the dialog builder receives it as content through
        // setContentView.
        val view: View = layoutInflater.inflate(R.layout.dialog_switch_login, null)

        val keepAccountBox: CheckBox = view.findViewById(R.id.cbKeepAccount)
        // Logout runs whether or not the box is checked; the checkbox only decides if the saved
        // account is removed first.
        val dialog = DialogHelper.DialogBuilder(this)
            .setTitleRes(R.string.switch_login_title)
            .setNegativeRes(R.string.cancel)
            .setNegativeColor(R.color.dialog_button_color)
            .setPositiveRes(R.string.logout)
            .setPositiveColor(R.color.dialog_button_color)
            .setContentView(view)
            .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            })
            .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                @RequiresApi
                override fun onClick(data: Any?): Boolean {
                    // 未勾选时删除当前账号的保存信息
                    if (!keepAccountBox.isChecked()) {
                        // project_code and account_id fall back to "" when absent, while the
                        // current account id is read without a default.
                        val projectCode = KvManager.getString("project_code", "")
                        val accountId = KvManager.getString("account_id", "")
                        keyStoreManager.deleteAccountInfo(
                            this@SettingActivity,
                            KvManager.getString("industry_cur_account_id"),
                            accountId,
                            projectCode
                        )
                    }
                    keyStoreManager.getAccountList(this@SettingActivity).size

                    // Logout is requested after any deletion, so the account store is already
                    // updated when logoutApp runs.
                    settingPresenter?.logoutUser()
                    return true
                }
            })
            .build()
        dialog.createDialog()
    }

    /**
     * One listener serves every clickable row; ids not listed in the when, and a null view, do
     * nothing.
     */
    private val debouncingClickListener =
        object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                when (v?.id) {
                    R.id.rlAccountInfo -> {
                        openMyAccount()
                    }

                    R.id.rlPrivacySettings -> {
                        startActivity(
                            Intent(
                                this@SettingActivity,
                                PersonalPrivacySettingActivity::class.java
                            )
                        )
                    }

                    R.id.rlPrivacyManager -> {
                        startActivity(
                            Intent(
                                this@SettingActivity,
                                PrivacyPolicySettingActivity::class.java
                            )
                        )
                    }

                    R.id.rlNetworkDiagnosis -> {
                        openNetworkDiagnosis()
                    }

                    R.id.rlClearCache -> {
                        // Presenter handles clearing; the new size reaches the screen later
                        // through updateCache.
                        settingPresenter?.onClearCacheClicked()
                    }

                    R.id.btnLoginOut -> {
                        handleLogout()
                    }

                    R.id.rlToggleSaas -> {
                        // Loads projects through the presenter; a selection comes back as
                        // EventOfSaasSelected, observed in onCreate.
                        settingPresenter?.loadSaasProjects()
                    }

                    R.id.rlMultilingual -> {
                        openLanguageDebug()
                    }

                    R.id.rlMiniAppExperienceEnter -> {
                        openScan()
                    }
                }
            }
        }

    override fun showLoading() {
        // Loading cannot be cancelled by the user, so it stays until hideLoading is called.
        ProgressUtils.x(this).setCancelable(false)
    }

    override fun hideLoading() {
        ProgressUtils.j()
    }

    /**
     * Copies the presenter's cacheSize into the size label; does nothing while the presenter is
     * null.
     */
    override fun updateCache() {
        settingPresenter?.let {
            this.tvDataSize.text = it.cacheSize
        }
    }

    override fun toggleSaasButton(visible: Boolean?) {
        // null and false both hide the SaaS row; only true shows it.
        this.rlToggleSaas.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    override fun logoutApp() {
        // Delegates to the shared logoutWithToast helper on this activity.
        logoutWithToast()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout is set before initView so the view lookups find their views.
        setContentView(R.layout.activity_setting)
        initView()
        //标题
        this.setTitle(R.string.setting)

        //presenter
        this.settingPresenter = SettingPresenter(this, this)

        //账号信息点击
        this.rlAccountInfo.setOnClickListener(this.debouncingClickListener)

        //隐私权限设置
        this.rlPrivacySettings.setOnClickListener(this.debouncingClickListener)

        //隐私管理
        this.rlPrivacyManager.setOnClickListener(this.debouncingClickListener)

        //网络诊断
        this.rlNetworkDiagnosis.setOnClickListener(this.debouncingClickListener)

        //清除缓存
        this.rlClearCache.setOnClickListener(this.debouncingClickListener)

        //切换SAAS项目
        this.rlToggleSaas.setOnClickListener(this.debouncingClickListener)

        //退出登录
        this.btnLoginOut.setOnClickListener(this.debouncingClickListener)

        //多语言切换
        this.rlMultilingual.setOnClickListener(this.debouncingClickListener)

        // The mini-app row gets the listener even when hidden; it can only be clicked once the
        // flag makes it visible.
        this.rlMiniAppExperienceEnter.setOnClickListener(this.debouncingClickListener)

        // Asks the presenter for SaaS state, which arrives back through toggleSaasButton.
        this.settingPresenter?.refreshSaasState()
        // Fills the cache size label once at start; later changes come from the presenter calling
        // updateCache.
        this.updateCache()


        // Observed with this activity as owner, so the observer follows its lifecycle; any
        // selected project, even null, closes the screen.
        ThingLiveBus.of(
            EventOfSaasSelected::class.java
        ).a().observe(this) { _: SaasBean? ->
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter cleanup runs after the activity's own onDestroy.
        this.settingPresenter?.onDestroy()
    }
}
