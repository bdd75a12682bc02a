/*
 * Reads the registration and forgotten-password mini app setup from a bundled JSON asset when the
 * model is built, then works out two hosts once project info is posted and preloads or opens those
 * mini apps. The constructor runs loadConfig, which fills industryBusinessInfo. postProjectInfo
 * then stores the project and resolves sdfHost and atopHost, and switchHost applies them and
 * starts preloading. openRegisterPage and openForgetPwdPage route through openMiniApp, which only
 * goes ahead after postProjectInfo has supplied a project code and both hosts. onDestroy clears
 * the parsed config, so from then on the has/show checks report nothing.
 */
package com.calverex.industry.account.model

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.IndustryBusinessInfo
import com.calverex.industry.account.bean.ProjectInfo
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.ias.applyAtopUrl
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil
import com.calverex.iotapp.common.tools.json.JsonParser
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AccountPreMiniModel(ctx: Context?) : BaseModel(ctx), IAccountPreMiniModel {

    /**
     * Holds app ids already passed to s0, so a forgot-password id that is already recorded, for
     * example one equal to the register id, is not passed again. The register id is passed on
     * every call regardless.
     */
    private val preLoadSet: HashSet<String> by lazy { HashSet() }

    private var industryBusinessInfo: IndustryBusinessInfo? = null

    private var projectInfo: ProjectInfo? = null
    private var miniAppPreService: AbsMiniAppPreService? = null

    /**
     * Both hosts are set only by postProjectInfo, and openMiniApp refuses to route while either
     * one is blank.
     */
    private var sdfHost: String? = null
    private var atopHost: String? = null

    init {
        loadConfig()
    }

    /**
     * Privacy and service URLs are read from PreferencesUtil first and fall back to
     * ThingSecurityPreferenceGlobalUtil. The children and third-party URLs come only from the
     * latter and are added only when their privacyCore flag is true. Blank values are never added.
     */
    private fun assembleProtocol(urlBuilder: UrlBuilder) {
        val privacyCore = PersonalCore.c
        val enableThirdSdk = privacyCore.e()
        val enableChildren = privacyCore.c()
        val appType = ThingRegionEnum.INTERNATION
        ThingAppConfig.b()

        // 隐私协议
        var privacyUrl = PreferencesUtil.getString("common_config_privacy")
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyUrl = ThingSecurityPreferenceGlobalUtil.getString("common_config_privacy")
        }
        if (!TextUtils.isEmpty(privacyUrl)) {
            urlBuilder.c("privacy_url", privacyUrl)
        }

        // 服务协议
        var serviceUrl = PreferencesUtil.getString("common_config_serviceagreement")
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = ThingSecurityPreferenceGlobalUtil.getString("common_config_serviceagreement")
        }
        if (!TextUtils.isEmpty(serviceUrl)) {
            urlBuilder.c("service_url", serviceUrl)
        }
        // 儿童隐私
        val childrenPrivacyUrl = ThingSecurityPreferenceGlobalUtil.getString("common_config_children_privacy")
        if (!TextUtils.isEmpty(childrenPrivacyUrl) && enableChildren) {
            urlBuilder.c("children_url", childrenPrivacyUrl)
        }

        // 第三方 SDK
        val thirdSdkUrl = ThingSecurityPreferenceGlobalUtil.getString("common_config_third_sdk")
        if (!TextUtils.isEmpty(thirdSdkUrl) && enableThirdSdk) {
            urlBuilder.c("third_url", thirdSdkUrl)
        }
    }

    /**
     * Lines are joined without separators. On IOException, such as a missing asset, it returns
     * whatever was read so far, possibly empty, and loadConfig treats a blank result as having no
     * config.
     */
    private fun getJson(context: Context): String {
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        try {
            //获取assets资源管理器
            val assetManager = context.assets
            //通过管理器打开文件并读取
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open("industry_business_info.json")
                )
            )
            // use closes the reader even when readLine throws.
            bf.use { while (true) {
                val line = bf.readLine() ?: break
                stringBuilder.append(line)
            } }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    /**
     * If the asset is blank or fails to parse, industryBusinessInfo stays null, and every has/show
     * check then returns false.
     */
    private fun loadConfig() {
        val json = getJson(mContext)
        if (json.isBlank()) {
            L.i(TAG, "loadConfig() preloadMiniAppMap isNullOrBlank()")
            return
        }
        L.i(TAG, "loadConfig() preloadMiniAppMap:${json}")
        try {
            industryBusinessInfo = JsonParser.parse(json, IndustryBusinessInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            L.w(TAG, "loadConfig() json parse error:${e.message}")
        }
    }

    /**
     * The checks run in order: link, then project code, then hosts. The first one that fails
     * returns without routing.
     */
    private fun openMiniApp(url: String?, projectInfo: ProjectInfo?) {
        if (url.isNullOrBlank()) {
            L.e(TAG, "openMiniApp url is isNullOrBlank")
            return
        }
        if (projectInfo == null || projectInfo.projectcode.isNullOrBlank()) {
            ToastUtil.showResToast(R.string.Y)
            return
        }
        if (sdfHost.isNullOrBlank() || atopHost.isNullOrBlank()) {
            ToastUtil.showResToast(R.string.E)
            return
        }

        val uri = Uri.parse(url)
        val uriBuilder = uri.buildUpon()
        uriBuilder.appendQueryParameter("project_code", projectInfo.projectcode)
        uriBuilder.appendQueryParameter("name", projectInfo.name)

        //设置是否有协议显示
        val urlBuilder = UrlRouter.g(mContext, "miniApp").c("url", uriBuilder.build().toString())
        assembleProtocol(urlBuilder)
        UrlRouter.d(urlBuilder)
    }

    /**
     * Preloading starts only from switchHost, after a non-blank atopHost has been applied.
     */
    private fun preloadMiniApp() {
        miniAppPreService = MicroContext.a(AbsMiniAppPreService::class.java.name)
        if (hasMiniConfig()) {
            if (showRegister()) {
                miniAppPreService?.s0(industryBusinessInfo?.registerMiniapp?.appid!!, null, null)
                preLoadSet.add(industryBusinessInfo?.registerMiniapp?.appid!!)
            }

            // showForgetPwd is evaluated first and short-circuits, so the !! on the
            // forgot-password appid is reached only when that id is non-blank.
            if (showForgetPwd() && !preLoadSet.contains(industryBusinessInfo?.forgotPasswordMiniapp?.appid!!)) {
                miniAppPreService?.s0(industryBusinessInfo?.forgotPasswordMiniapp?.appid!!, null, null)
                preLoadSet.add(industryBusinessInfo?.forgotPasswordMiniapp?.appid!!)
            }
        }
    }

    private fun switchHost(sdfHost: String?, atopHost: String?) {
        if (!sdfHost.isNullOrBlank()) {
            MicroAppRouterUtil.host = sdfHost.replace("https://", "")
        }
        if (!atopHost.isNullOrBlank()) {
            applyAtopUrl(atopHost)
            //刷新小程序
            preloadMiniApp()
        }
    }

    companion object {
        const val TAG = "industry_account_AccountPreMiniModel"
    }

    /**
     * Returns true if either mini app has both a non-blank appid and a non-blank link.
     */
    override fun hasMiniConfig(): Boolean {
        industryBusinessInfo?.registerMiniapp?.let {
            if (!it.appid.isNullOrBlank() && !it.link.isNullOrBlank()) {
                return true
            }
        }
        industryBusinessInfo?.forgotPasswordMiniapp?.let {
            if (!it.appid.isNullOrBlank() && !it.link.isNullOrBlank()) {
                return true
            }
        }
        return false
    }

    /**
     * Only the config is cleared; projectInfo and the hosts stay as they were.
     */
    override fun onDestroy() {
        industryBusinessInfo = null
    }

    override fun openForgetPwdPage() {
        openMiniApp(industryBusinessInfo?.forgotPasswordMiniapp?.link, projectInfo)
    }

    override fun openRegisterPage() {
        openMiniApp(industryBusinessInfo?.registerMiniapp?.link, projectInfo)
    }

    /**
     * sdfHost is the domain of the first sdfDomainConfig entry whose region equals reginCode,
     * falling back to sdf_host. atopHost is the project region, falling back to the config value.
     * An entry with a null region matches when reginCode is null.
     */
    override fun postProjectInfo(projectInfo: ProjectInfo?) {
        L.i(TAG, "postProjectInfo projectInfo:${JSON.toJSONString(projectInfo)}")
        this.projectInfo = projectInfo
        sdfHost = industryBusinessInfo?.sdfDomainConfig?.find {
            it.region == projectInfo?.reginCode
        } ?.let {
            it.domain
        } ?: projectInfo?.sdf_host
        atopHost = projectInfo?.region ?: industryBusinessInfo?.atopHost

        // If sdfHost is still empty but the config has an sdfHost, both hosts are replaced by the
        // config pair. For example, region "r1" with no sdf match yields the config pair, and "r1"
        // is dropped.
        if (TextUtils.isEmpty(sdfHost)) {
            if (!TextUtils.isEmpty(industryBusinessInfo?.sdfHost)) {
                sdfHost = industryBusinessInfo?.sdfHost
                atopHost = industryBusinessInfo?.atopHost
            }
        }
        switchHost(sdfHost, atopHost)
    }

    /**
     * Looks only at the forgotten-password entry, which needs both appid and link non-blank.
     */
    override fun showForgetPwd(): Boolean {
        if (industryBusinessInfo?.forgotPasswordMiniapp?.appid?.isNotBlank() == true &&
            industryBusinessInfo?.forgotPasswordMiniapp?.link?.isNotBlank() == true) {
            return true
        }
        return false
    }

    /**
     * Looks only at the register entry, which needs both appid and link non-blank.
     */
    override fun showRegister(): Boolean {
        if (industryBusinessInfo?.registerMiniapp?.appid?.isNotBlank() == true &&
            industryBusinessInfo?.registerMiniapp?.link?.isNotBlank() == true) {
            return true
        }
        return false
    }
}
