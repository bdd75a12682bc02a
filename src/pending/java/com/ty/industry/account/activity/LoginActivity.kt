/*
 * Runs the login screen: the user picks a project, enters an account and password, and signs in
 * through a chain of network and SDK calls before the app's main screen opens. Projects come from
 * a locally stored list, or from a scanned QR code whose payload is Base64-decoded,
 * XOR-unscrambled and parsed as a ProjectInfo. chooseProject is the single point that updates the
 * selected project, rebuilds the spinner list, re-checks the login button and switches the network
 * region. The login request, the ticket request and the SDK ticket login run strictly one inside
 * the other's success callback. A successful login saves the project to the front of the stored
 * list.
 */
package com.ty.industry.account.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.iotapp.common.utils.SHA256Util
import com.tuya.iotapp.jsonparser.api.JsonParser
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.interceptor.token.AccessTokenManager
import com.tuya.iotapp.network.interceptor.token.bean.TokenBean
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.BizResponse
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.wrapper.api.TuyaWrapper
import com.ty.industry.account.R
import com.ty.industry.account.activity.adapter.ProjectAdapter
import com.ty.industry.account.model.LoginBean
import com.ty.industry.account.model.ProjectInfo
import com.ty.industry.account.model.SmartHomeTicketBean
import com.ty.industry.account.util.checkPrivacyAndOpen
import com.ty.industry.account.util.gotoPrivacy
import com.ty.industry.account.util.gotoService
import com.ty.industry.account.util.switchDomain
import com.ty.industry.account.view.TextParser
import com.ty.industry.base.toast.ToastUtil
import com.ty.industry.base.util.gotoWeb
import com.ty.industry.base.util.px
import com.ty.industry.tools.storage.getData
import com.ty.industry.tools.storage.saveCanClearData
import com.ty.industry.tools.widget.dialog.DialogHelper
import com.tuya.smart.api.router.UrlRouter
import java.lang.reflect.Field
import java.net.URL
import java.util.Base64
import kotlin.text.Charsets

/**
 * Acts as its own click listener for the login button and as the text watcher for both input
 * fields, so every keystroke in either field re-runs the login-button check.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener, TextWatcher {

    /**
     * The selected project is always at index 0 of the list behind this spinner.
     */
    private lateinit var spinnerProject: AppCompatSpinner
    internal lateinit var etAccount: AppCompatEditText
    internal lateinit var etPwd: AppCompatEditText
    private lateinit var btnLogin: AppCompatTextView
    private lateinit var vBtnLoginCover: View
    private lateinit var viewDoc: AppCompatTextView
    private lateinit var tvVersion: AppCompatTextView
    /**
     * Snapshot of the stored project list loaded in initSpinner; chooseProject rebuilds the
     * spinner list from it, and projectDelActionSave refreshes it in place.
     */
    private var projectInfoCache: MutableList<ProjectInfo>? = null
    /**
     * Same list instance that is handed to ProjectAdapter and mutated in place; chooseProject puts
     * the chosen project at index 0, or it holds one blank ProjectInfo when nothing is stored.
     */
    private var projectInfoTemp: MutableList<ProjectInfo>? = null
    private var adapter: ProjectAdapter? = null
    /**
     * Project used for the login request; loginBtnIsEnableStrategy keeps the button disabled while
     * its projectcode is blank.
     */
    internal var projectInfo: ProjectInfo? = null

    companion object {
        const val USER_DATA_PRIVACY_OPEN = "1"
        const val USER_DATA_PRIVACY_CLOSE = "0"
        /**
         * Event sent through UrlRouter when the user accepts the privacy dialog.
         */
        const val EVENT_USER_AGREE_TERMS = "event_user_agree_terms"
        /**
         * Storage key for the persisted project list, read with getData and written with
         * saveCanClearData.
         */
        const val projectCacheKey = "project_cache_key"
        /**
         * Intent extra holding a message that is shown as a toast when the screen opens.
         */
        const val toastMsgKey = "toast_msg_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //android6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.industry_account_login_activity)
        initView()
        initSpinner()
        // The tag tracks which eye icon is showing; the touch listener compares against it, so it
        // must be set before the first touch.
        etPwd.tag = R.drawable.industry_account_eye_close
        // Opens the login FAQ page, choosing the Chinese or English page from the app context's
        // language.
        viewDoc.setOnClickListener {
            gotoWeb(
                this,
                if (TuyaUtil.isZh(TuyaSmartNetWork.mAppContext)) {
                    "https://developer.example/cn/docs/IoT%20Device%20Management/faq_login?id=Kb237n5394ppy"
                } else {
                    "https://developer.example/en/docs/IoT%20Device%20Management/faq_login?id=Kb237n5394ppy"
                },
                ""
            )
        }
        // Toggles password visibility when a finger lifts over the right-hand icon area.
        etPwd.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right-hand drawable.
                val drawableRight = etPwd.compoundDrawables[2]
                // The hit area is twice the icon width, measured from the right edge: with a width
                // of 600 px and a 48 px icon, touches at x >= 504 toggle.
                if (drawableRight != null && event.x >= etPwd.width - drawableRight.bounds.width() * 2) {
                    // Eye closed means hidden, so the branch switches to the open icon and shows
                    // plain text; the else branch reverses both.
                    if (etPwd.tag == R.drawable.industry_account_eye_close) {
                        etPwd.tag = R.drawable.industry_account_eye_open
                        etPwd.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.industry_account_eye_open,
                            0
                        )
                        etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    } else {
                        etPwd.tag = R.drawable.industry_account_eye_close
                        etPwd.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.industry_account_eye_close,
                            0
                        )
                        etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // Consumes the event so the tap does not also move the cursor; other touches
                    // return false and reach the field normally.
                    return@OnTouchListener true
                }
            }
            false
        })
        // Falls back to "0" through getAppVersionName when the version cannot be read.
        tvVersion.text = String.format(getString(R.string.industry_version), getAppVersionName())
        // An existing session needs both a stored uid and the SDK's login state; only then does
        // the screen skip straight to main, and otherwise the privacy dialog is shown first.
        if (!TextUtils.isEmpty(AccessTokenManager.uid) && TuyaHomeSdk.getUserInstance().isLogin) {
            gotoMain()
        } else {
            showPrivacyDialog()
        }
        findViewById<View>(R.id.btnLogin).setOnClickListener(this)
        etAccount.addTextChangedListener(this)
        etPwd.addTextChangedListener(this)
        //展示传入的提示信息，并短暂锁定Toast
        val tmp = intent.getStringExtra(toastMsgKey)
        // Unlocks first so this message is not blocked by an earlier lock, then locks again for
        // 2000 after showing it.
        if (tmp != null && tmp.isNotEmpty()) {
            ToastUtil.unlockToast()
            ToastUtil.showToast(tmp)
            ToastUtil.lockToast(2000)
        }
    }

    private fun initView() {
        spinnerProject = findViewById(R.id.spinnerProject)
        etAccount = findViewById(R.id.etAccount)
        etPwd = findViewById(R.id.etPwd)
        btnLogin = findViewById(R.id.btnLogin)
        vBtnLoginCover = findViewById(R.id.vBtnLoginCover)
        viewDoc = findViewById(R.id.viewDoc)
        tvVersion = findViewById(R.id.tvVersion)
    }

    /**
     * Login runs as three nested async steps: the account login, a ticket request, then the SDK
     * ticket login. Each failure hides the loading view, and each failure after the token is
     * stored also clears it.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.btnLogin) {
            ProgressUtils.showLoadingViewFullPageWithDialog(this)
            // Spaces are stripped from both account and password, and only the SHA-256 of the
            // password is sent; a missing project sends an empty code.
            val loginBean = LoginBean(
                projectInfo?.projectcode ?: "",
                etAccount.text.toString().replace(" ", ""),
                SHA256Util.sha256(etPwd.text.toString().replace(" ", "")).toString(),
                AccessTokenManager.uuid
            )
            val request = TYRequest<BizResponse>(
                "POST",
                "/v1.0/iot-03/app/users/login",
                loginBean,
                null,
                false
            )
            TYNetworkManager.newRequest(request).asyncRequest(object :
                ResultListener<BizResponse> {
                // Codes 1110 and 2401 open a dialog with a fixed message, and any other code shows
                // the server's message as a toast.
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    when (errorCode) {
                        "1110" -> showErrorMsgDialog(R.string.industry_login_over_limit)
                        "2401" -> showErrorMsgDialog(R.string.industry_login_fail_desc)
                        else -> ToastUtil.showToast(errorMsg)
                    }
                }

                // A null response does nothing, so the loading view stays up in that case.
                override fun onSuccess(bizResult: BizResponse?) {
                    bizResult?.let {
                        // The result JSON goes through convertUnderLineToHump before it is parsed
                        // as a TokenBean.
                        val jsonStr = JsonParser.convertUnderLineToHump(it.result.toString())
                        val tokenInfo = JsonParser.jsonParser.parseAny(jsonStr, TokenBean::class.java)
                        // The token is stored before the ticket request starts; the failure paths
                        // further down call clearInfo to remove it again.
                        AccessTokenManager.storeInfo(tokenInfo, it.t)
                        val request = TYRequest<SmartHomeTicketBean>(
                            "GET",
                            "/v1.0/industry-home/users/login-ticket",
                            null,
                            null
                        )
                        TYNetworkManager.newRequest(request).asyncRequest(SmartHomeTicketBean::class.java, object : ResultListener<SmartHomeTicketBean?> {
                            override fun onFailure(errorCode: String?, errorMsg: String?) {
                                // Code 1109 is replaced by a local message, and any other code
                                // shows the server text.
                                ToastUtil.showToast(if ("1109" == errorCode) getString(R.string.industry_login_old_user_error_msg) else errorMsg)
                                ProgressUtils.hideLoadingViewFullPage()
                                AccessTokenManager.clearInfo()
                            }

                            override fun onSuccess(bizResult: SmartHomeTicketBean?) {
                                bizResult?.let {
                                    // Uses the returned ticket for the SDK login; only its success
                                    // path saves the project and moves on.
                                    TuyaHomeSdk.getUserInstance().loginWithTicket(it.ticket, object : ILoginCallback {
                                        override fun onSuccess(user: User) {
                                            // Puts the logged-in project at the front of the
                                            // stored list and records its code and name in
                                            // KvManager.
                                            projectInfo?.also {
                                                projectAddActionSave(it)
                                                KvManager.put("project_code", it.projectcode)
                                                KvManager.put("project_name", it.name)
                                            }
                                            // Saves the account text as typed, with spaces
                                            // included, unlike the value that was sent.
                                            KvManager.put("account_id", etAccount.text.toString())
                                            TuyaHomeSdk.getUserInstance().saveUser(user)
                                            TuyaWrapper.onLogin()
                                            // The loading view is not hidden here;
                                            // getUserProperties leads on to gotoMain, which
                                            // finishes this activity.
                                            getUserProperties()
                                        }

                                        override fun onError(code: String, error: String?) {
                                            ProgressUtils.hideLoadingViewFullPage()
                                            ToastUtil.showToast(error)
                                            AccessTokenManager.clearInfo()
                                        }
                                    })
                                }
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * 隐私授权检查通过后进入主页
     */
    internal fun getUserProperties() {
        // gotoMain runs only from inside the checkPrivacyAndOpen callback.
        checkPrivacyAndOpen(this) {
            gotoMain()
        }
    }

    /**
     * Dialog showing a login failure with the given message resource; the confirm handler returns
     * true.
     */
    internal fun showErrorMsgDialog(stringsId: Int) {
        DialogHelper.DialogBuilder(this).title(R.string.industry_login_fail_title)
            .content(stringsId).contentGravity(1/*居中*/)
            .positive(R.string.industry_confirm)
            .onPositiveClickListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            }).build().show()
    }

    /**
     * 展示隐私和隐私政策弹窗
     */
    private fun showPrivacyDialog() {
        // Inflated without a parent and passed as the dialog's custom content view.
        val scrollView = LayoutInflater.from(this).inflate(R.layout.industry_account_dialog_privacy_content, null) as ScrollView
        val tv_privacy_link = scrollView.findViewById<TextView>(R.id.tv_privacy_link)
        initAgreement(tv_privacy_link)
        // The dialog cannot be cancelled by back or by an outside tap, so one of the two buttons
        // must be chosen.
        DialogHelper.DialogBuilder(this)
            .title(R.string.login_privacy_title)
            .negative(R.string.industry_disagree)
            .positive(R.string.industry_agree)
            .contentView(scrollView)
            .canceledOnTouchOutside(false)
            .onNegativeClickListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    // Declining closes the login screen after 500 ms, posted through the password
                    // field's handler.
                    etPwd.postDelayed({
                        finish()
                    }, 500)
                    return true
                }
            }).onPositiveClickListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    //发布用户同意条款事件
                    UrlRouter.sendEvent(EVENT_USER_AGREE_TERMS)
                    return true
                }
            })
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .build().show()

    }

    /**
     * Fills the given TextView with the privacy link, the joining word and the service link, each
     * in size 15; the two links open their own pages when tapped.
     */
    private fun initAgreement(textView: TextView) {
        val content = SpannableStringBuilder()
        val privacy = getString(R.string.privacy) //用户隐私协议
        val serverAgreement = getString(R.string.service_agreement) //服务协议

        content.append(serverAgreement + privacy)

        // TextParser collects the pieces in order and writes them into the TextView in parse.
        TextParser().apply {
            //将关键字体高亮
            append(this@LoginActivity, privacy, 15, ContextCompat.getColor(this@LoginActivity, R.color.industry_account_text_link_color)) {
                gotoPrivacy(this@LoginActivity)
            }
            // The joining word gets a space on each side and the normal text colour, with no click
            // handler.
            append(this@LoginActivity, " ${getString(R.string.login_privacy_and)} ", 15, ContextCompat.getColor(this@LoginActivity, R.color.industry_primary_text_color))
            append(this@LoginActivity, serverAgreement, 15, ContextCompat.getColor(this@LoginActivity, R.color.industry_account_text_link_color)) {
                gotoService(this@LoginActivity)
            }
            parse(textView)
        }
    }


    /**
     * 初始化项目下拉框，加载本地缓存的projectInfo
     */
    private fun initSpinner() {
        // Unchecked cast of the stored value; when nothing is stored, the cache stays null.
        projectInfoCache = getData(projectCacheKey) as MutableList<ProjectInfo>?
        projectInfoTemp = mutableListOf()
        //初始加载选中项：有缓存则选中第一项，否则放入空项
        projectInfoCache?.takeIf { it.isNotEmpty() }?.also {
            // also returns the list, so the elvis branch runs only when the cache is null or empty
            // and then adds one blank placeholder.
            chooseProject(it[0])
        } ?: projectInfoTemp?.add(ProjectInfo())
        // Called again after every change to the list, because the popup height depends on its
        // size.
        setSpinnerHeight()
        // With a single entry (the selection or the blank placeholder) there is nothing else to
        // pick, so the spinner is disabled.
        spinnerProject.isEnabled = (projectInfoTemp?.size ?: 0) > 1
        spinnerProject.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is already the current project; choosing it again would only rebuild
                // the same list.
                if (position == 0) return
                chooseProject(projectInfoTemp?.get(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // The adapter is created after the first chooseProject call, so that call's adapter update
        // was skipped; the adapter instead receives projectInfoTemp as already filled.
        adapter = ProjectAdapter(this, projectInfoTemp, object : ProjectAdapter.OnProjectActionListener {
            override fun onAction(position: Int, action: Int) {
                // Action 0 starts the QR scanner, whose result comes back through
                // onActivityResult; action 1 deletes the project at that position.
                if (action == 0) {
                    startActivityForResult(Intent(this@LoginActivity, IndustryScanForPermissionActivity::class.java), IntentIntegrator.REQUEST_CODE)
                } else if (action == 1) {
                    // Removal changes the size, so the enabled state and the popup height are
                    // worked out again.
                    val projectInfo = projectInfoTemp?.removeAt(position)
                    spinnerProject.isEnabled = (projectInfoTemp?.size ?: 0) > 1
                    adapter?.updateData(projectInfoTemp)
                    setSpinnerHeight()
                    // Also removes the project from storage by its projectcode.
                    projectDelActionSave(projectInfo)
                }
            }
        })
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerProject.adapter = adapter

    }

    /**
     * Rewrites the stored list without blank-named entries or entries whose code matches the
     * deleted project, then mirrors the result into projectInfoCache; nothing happens if nothing
     * is stored.
     */
    private fun projectDelActionSave(projectInfo: ProjectInfo?) {
        val tmp: MutableList<ProjectInfo>? = getData(projectCacheKey) as MutableList<ProjectInfo>?
        tmp?.also {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val i = iterator.next()
                // Blank names are removed on every pass, so placeholders never persist.
                if (i.name.isBlank() || i.projectcode == projectInfo?.projectcode) {
                    iterator.remove()
                }
            }
            //执行存储
            saveCanClearData(projectCacheKey, data = it)
            // Copies the result into the existing list so later chooseProject calls rebuild from
            // the reduced cache.
            projectInfoCache?.clear()
            projectInfoCache?.addAll(it)
        }
    }


    /**
     * Keeps the stored list most-recent-first with no duplicate codes: with [A, B, C] stored and a
     * login to B, it becomes [B, A, C].
     */
    internal fun projectAddActionSave(projectInfo: ProjectInfo) {
        var tmp = getData(projectCacheKey) as MutableList<ProjectInfo>?
        if (null == tmp) {
            //本地无缓存，直接存储
            tmp = mutableListOf<ProjectInfo>()
            tmp.add(projectInfo)
        } else {
            //本地有缓存，移除相同项及空项，追加到表头
            val iterator = tmp.iterator()
            while (iterator.hasNext()) {
                val i = iterator.next()
                if (i.name.isBlank() || i.projectcode == projectInfo.projectcode) {
                    iterator.remove()
                }
            }
            // Inserting at index 0 makes the next launch preselect this project in initSpinner.
            tmp.add(0, projectInfo)
        }
        //执行存储
        saveCanClearData(projectCacheKey, data = tmp)
    }


    /**
     * Launches the main screen through an implicit VIEW intent on an app deep link.
     */
    private fun gotoMain() {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse("industry://app/main")
        startActivity(intent)
        // Finishing removes the login screen from the back stack.
        finish()
    }

    /**
     * Reads versionName from the package manager; a lookup failure or an empty name both return
     * "0".
     */
    private fun getAppVersionName(): String {
        var versionName: String? = "0"
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionName
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (versionName.isNullOrEmpty()) "0" else versionName!!
    }




    /**
     * Result code 1001 carries a picture-scan result in the scan_photo_key extra; any other result
     * goes through the ZXing parser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1001：扫码页选取相册图片后返回的结果
        if (resultCode == 1001) {
            data?.getStringExtra("scan_photo_key")?.takeIf { it.isNotEmpty() }?.also {
                parseUrl(it)
            }
            return
        }
        // A null result means the result was not for the scanner, so it goes to the superclass.
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // An empty or missing scan text is ignored with no message.
            result.contents?.takeIf { it.isNotEmpty() }?.also {
                parseUrl(it)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The scanned text must be a URL whose query holds c (the Base64 payload) and t; any
     * exception, such as a malformed URL, a missing query or a bad payload, ends in the
     * parse-failed toast.
     */
    private fun parseUrl(url: String?) {
        //用工具解析返回的URL
        try {
            val paramsStr = URL(url).query
            // Split into a map by getQueryMap.
            val paramsMap = getQueryMap(paramsStr)
            //android>=8.0
            val infoJson = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 and above use java.util.Base64, and older devices use
                // android.util.Base64; both decode the c parameter.
                val c = Base64.getDecoder().decode(paramsMap["c"]?.toByteArray())
                // The key is the t parameter followed by a fixed suffix, so it is never empty and
                // the modulo in xor is safe.
                xor(String(c, Charsets.UTF_8), (paramsMap["t"] + "g7yyKjj2Z"))
            } else {
                val c = android.util.Base64.decode(paramsMap["c"]?.toByteArray(), android.util.Base64.DEFAULT)
                xor(String(c, Charsets.UTF_8), (paramsMap["t"] + "g7yyKjj2Z"))
            }
            // fastjson maps the unscrambled JSON onto ProjectInfo.
            val scannedInfo = JSON.parseObject(infoJson, ProjectInfo::class.java)

            // Only a non-null object whose isNotEmpty returns true becomes the selected project.
            if (scannedInfo?.isNotEmpty() == true) {
                chooseProject(scannedInfo)
                ToastUtil.showToast(R.string.industry_code_scan_success)
            } else {
                ToastUtil.showToast(R.string.industry_qrcode_parse_failed)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast(R.string.industry_qrcode_parse_failed)
        }
    }

    /**
     * Single point for changing the selected project; a null argument leaves everything unchanged.
     */
    private fun chooseProject(projectInfo: ProjectInfo?) {
        projectInfo ?: return
        // Assigned first because loginBtnIsEnableStrategy below reads projectInfo.
        this.projectInfo = projectInfo

        // Rebuilds the list from the cache each time, so earlier placeholders or selections never
        // pile up.
        projectInfoTemp?.clear()
        projectInfoCache?.also {
            projectInfoTemp?.addAll(it)
        }
        projectInfoTemp?.also {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val i = iterator.next()
                // Drops blank entries and any cached copy of the chosen project, so the chosen one
                // appears only once: with cache [A, B], choosing C gives [C, A, B], and choosing B
                // gives [B, A].
                if (i.name.isBlank() || i.projectcode == projectInfo.projectcode) {
                    iterator.remove()
                }
            }
            it.add(0, projectInfo)
            spinnerProject.isEnabled = it.size > 1
            adapter?.updateData(it)
            setSpinnerHeight()
            spinnerProject.setPopupBackgroundResource(R.drawable.industry_account_btn_white_4_bg)
            // Index 0 is always the chosen project after the insert above.
            spinnerProject.setSelection(0)
        }
        loginBtnIsEnableStrategy()
        // 根据项目所在区域切换域名
        switchDomain(this, projectInfo.region)
        // Both the domain switch and the network host follow the project's region, so the login
        // request goes to that region.
        TYNetworkManager.setRegionHost(projectInfo.region)
    }

    /**
     * 通过反射获取Spinner的mPopup，项目超过4个时限制弹窗高度
     */
    private fun setSpinnerHeight() {
        // Reaches the spinner's mPopup field by reflection; if the field is missing or is not a
        // ListPopupWindow, the exception is printed and the height stays as it was.
        try {
            var mPopup: Field?
            mPopup = spinnerProject.javaClass.getDeclaredField("mPopup")
            mPopup?.isAccessible = true
            val popupWindow = mPopup?.get(spinnerProject) as ListPopupWindow?
            if ((projectInfoTemp?.size ?: 0) > 4) {
                // More than 4 entries caps the popup at 192 px-converted units, so it scrolls; 4
                // or fewer wrap their content.
                popupWindow?.height = 192.px()
            } else {
                popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Turns "a=1&b=2" into {a=1, b=2}; if a key repeats, the last value wins.
     */
    private fun getQueryMap(name: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        val paramsStr = name.split("&")
        for (s in paramsStr) {
            val tmp = s.split("=")
            // A pair with no "=" throws here, which reaches parseUrl's catch.
            map[tmp[0]] = tmp[1]
        }
        return map
    }

    /**
     * Symmetric XOR of each character with the key repeated as needed: index i uses key[i %
     * key.length], so with a 10-character key, index 11 uses key[1].
     */
    private fun xor(data: String, key: String): String {
        val sb = StringBuilder()
        for ((i, j) in data.withIndex()) {
            // Works on UTF-16 char codes, for example 0x41 xor 0x20 gives 0x61.
            sb.append((j.code xor key[i % key.length].code).toChar())
        }
        return sb.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs for edits in either field, because this activity is registered on both.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        loginBtnIsEnableStrategy()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Used both by the text watcher and by chooseProject, so the button follows the fields and the
     * project choice.
     */
    private fun loginBtnIsEnableStrategy() {
        val code = projectInfo?.projectcode
        val account = etAccount.text
        val pwd = etPwd.text
        // Requires a non-blank project code, a non-empty account and a password of at least 6
        // characters; a 5-character password keeps the button disabled.
        val enabled = !(code.isNullOrBlank() || account.isNullOrEmpty() || pwd.isNullOrEmpty() || pwd.length <= 5)
        btnLogin.isEnabled = enabled
        // The cover view is shown exactly while the button is disabled.
        vBtnLoginCover.visibility = if (enabled) View.GONE else View.VISIBLE
    }
}
