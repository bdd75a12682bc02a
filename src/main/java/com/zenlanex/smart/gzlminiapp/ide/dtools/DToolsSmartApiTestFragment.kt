/*
 * Runs a one-shot check of the GZLWrapper bridge, shows the results as text and lets the user copy
 * that text. Pressing start hides the button and joins twelve section builders in a fixed order.
 * Each section is a header line followed by bullet lines, and ends with a blank line. Most entries
 * print a live return value, or WARN for calls that must be judged by hand. Only the MMKV section
 * writes data and compares it, and only it and the environment section's null check produce PASS
 * or FAIL. The label and prefix fields are shared by every builder.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSmartApiTestBinding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

@SuppressLint("all")
class DToolsSmartApiTestFragment : DToolsBaseFragment() {

    private var _binding: DtoolsLayoutSmartApiTestBinding? = null

    /**
     * PASS and FAIL come only from the comparisons in buildMmkvReport and the null check in
     * buildEnvReport.
     */
    private val passLabel = "✅PASS"

    private val failLabel = "❌FAIL"

    private val warnLabel = "⚠\uFE0FWARN"

    /**
     * Each result line is bulletPrefix + name + arrowPrefix + value, e.g. "  ● getUid--> "
     * followed by the uid.
     */
    private val bulletPrefix = "  ● "

    private val arrowPrefix = "--> "

    override fun createView(parent: ViewGroup): View {
        this._binding =
            DtoolsLayoutSmartApiTestBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    val binding: DtoolsLayoutSmartApiTestBinding
        get() = _binding!!

    @SuppressLint("all")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // This intro text is replaced in full when start is pressed.
            tvResult.setText(
                "Custom miniapp_gzl_smart module, test case verification：\n" +
                        "$warnLabel：Indicates that developers need to determine their own reliability"
            )
            btnStart.setOnClickListener {
                // Once hidden, the button cannot start a second run in this view.
                btnStart.visibility = View.GONE
                // All twelve builders run one after another inside the click handler on the main
                // thread, in the order written here, and their joined output replaces the intro
                // text.
                tvResult.text = buildDeviceCoreReport() + buildDomainReport() + buildEnvReport() +
                        buildEventLogReport() + buildMarketingReport() + buildMmkvReport() +
                        buildNetworkReport() + buildNetworkHighwayReport() + buildRouterReport() +
                        buildThemeReport() + buildToolsReport() + buildUserReport()
            }
        }
    }

    /**
     * Only getUid is called; the two callback registrations are listed as WARN without being
     * invoked.
     */
    fun buildUserReport() = StringBuilder()
        .append("UserAdapter").append("\n")
        .append(bulletPrefix).append("getUid").append(arrowPrefix).append(GZLWrapper.getUid()).append("\n")
        .append(bulletPrefix).append("registerLoginEventCallbacks")
        .append(arrowPrefix).append(warnLabel).append("\n")
        .append(bulletPrefix).append("registerRelationShiftObserver")
        .append(arrowPrefix).append(warnLabel).append("\n\n")
        .toString()

    /**
     * Builders like this one call nothing on the wrapper; they only list their entries as WARN.
     */
    fun buildToolsReport() = StringBuilder()
        .append("ToolsAdapter").append("\n")
        .append(bulletPrefix).append("unTargzFile")
        .append(arrowPrefix).append(warnLabel).append("\n\n")
        .toString()

    /**
     * Each colour getter's int is formatted through GZLColorUtil.colorToString, and isDarkColor is
     * probed with opaque black as a fixed input.
     */
    fun buildThemeReport(): String = StringBuilder()
        .append("ThemeAdapter").append("\n")
        .append(bulletPrefix).append("isAppCurrentDark").append(arrowPrefix).append(GZLWrapper.isAppCurrentDark()).append("\n")
        .append(bulletPrefix).append("getThemeConfigMap").append(arrowPrefix).append(warnLabel).append("\n")
        .append(bulletPrefix).append("isDarkColor(Color.BLACK)")
        .append(arrowPrefix).append(GZLWrapper.isDarkColor(Color.BLACK)).append("\n")
        .append(bulletPrefix).append("get_B1_Color")
        .append(arrowPrefix).append(GZLColorUtil.colorToString(GZLWrapper.getB1Color())).append("\n")
        .append(bulletPrefix).append("get_B1_N1_Color")
        .append(arrowPrefix).append(GZLColorUtil.colorToString(GZLWrapper.getB1N1Color())).append("\n")
        .append(bulletPrefix).append("get_B1_N3_Color")
        .append(arrowPrefix).append(GZLColorUtil.colorToString(GZLWrapper.getB1N3Color())).append("\n")
        .append(bulletPrefix).append("get_B4_Color")
        .append(arrowPrefix).append(GZLColorUtil.colorToString(GZLWrapper.getB4Color())).append("\n")
        .append(bulletPrefix).append("get_B4_N1_Color")
        .append(arrowPrefix).append(GZLColorUtil.colorToString(GZLWrapper.getB4N1Color())).append("\n")
        .append(bulletPrefix).append("get_B4_N7_Color")
        .append(arrowPrefix).append(GZLColorUtil.colorToString(GZLWrapper.getB4N7Color())).append("\n")
        .append(bulletPrefix).append("get_B1_N7_Color")
        .append(arrowPrefix).append(GZLColorUtil.colorToString(GZLWrapper.getB1N7Color())).append("\n")
        .append(bulletPrefix).append("values/colors").append(arrowPrefix).append(warnLabel).append("\n")
        .append(bulletPrefix).append("values/dimens").append(arrowPrefix).append(warnLabel).append("\n\n")
        .toString()

    /**
     * Nothing is invoked here; every router entry prints WARN.
     */
    fun buildRouterReport() = StringBuilder()
        .append("RouterAdapter").append("\n")
        .append(bulletPrefix).append("route(context,target,bundle)")
        .append(arrowPrefix).append(warnLabel).append("\n")
        .append(bulletPrefix).append("route(context,url)")
        .append(arrowPrefix).append(warnLabel).append("\n")
        .append(bulletPrefix).append("requestHighwayToken")
        .append(arrowPrefix).append(warnLabel).append("\n")
        .append(bulletPrefix).append("asyncRequest")
        .append(arrowPrefix).append(warnLabel).append("\n\n")
        .toString()

    private fun buildEventLogReport(): String {
        return StringBuilder()
            .append("EventLogReportAdapter").append("\n")
            .append(bulletPrefix).append("reportJSError").append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("event").append(arrowPrefix).append(warnLabel).append("\n\n")
            .toString()
    }

    @SuppressLint("all")
    private fun buildDeviceCoreReport(): String {

        // The same device id string and group id are passed to every lookup; the panelInit
        // variants are only listed as WARN, not called.
        return StringBuilder()
            .append("DeviceCoreAdapter").append("\n")
            .append(bulletPrefix).append("hasDeviceBean")
            .append(arrowPrefix).append(GZLWrapper.hasDeviceBean("vdevo165275612661961")).append("\n")
            .append(bulletPrefix).append("hasGroupBean")
            .append(arrowPrefix).append(GZLWrapper.hasGroupBean(12500042L)).append("\n")
            .append(bulletPrefix).append("hasPanelBean").append(arrowPrefix)
            .append(GZLWrapper.hasPanelBean("vdevo165275612661961", 12500042L)).append("\n")
            .append(bulletPrefix).append("getPanelI18nTime")
            .append(arrowPrefix).append(GZLWrapper.getPanelI18nTime("vdevo165275612661961", 12500042L)).append("\n")
            .append(bulletPrefix).append("getPanelName")
            .append(arrowPrefix).append(GZLWrapper.getPanelName("vdevo165275612661961", 12500042L)).append("\n")
            .append(bulletPrefix).append("getPanelProductId")
            .append(arrowPrefix).append(GZLWrapper.getPanelProductId("vdevo165275612661961", 12500042L)).append("\n")
            .append(bulletPrefix).append("getPanelUIString")
            .append(arrowPrefix).append(GZLWrapper.getPanelUIString("vdevo165275612661961", 12500042L)).append("\n")
            .append(bulletPrefix).append("panelInit(activity,deviceId,bundle)")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("panelInit(activity,deviceId,bundle)")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("panelInit(activity,groupId,bundle)")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("panelInit(activity,deviceId,bundle,miniAppId)")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("panelInit(activity,groupId,bundle,miniAppId)")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("panelInitGoMiniApp")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("panelInitByPanelUiBean")
            .append(arrowPrefix).append(warnLabel).append("\n\n")
            .toString()
    }


    fun buildNetworkReport(): String {
        // The 512 capacity only presizes the buffer; the builder grows if the text is longer.
        return StringBuilder(512)
            .append("NetworkAdapter").append("\n")
            .append(bulletPrefix).append("setContainerVersionHeader")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("syncRequest")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("asyncRequest").append(arrowPrefix).append(warnLabel).append("\n\n")
            .toString()
    }

    fun buildNetworkHighwayReport(): String {
        return StringBuilder(512)
            .append("NetworkHighWayAdapter").append("\n")
            .append(bulletPrefix).append("get_CONST_ACCESS_TOKEN_KEY")
            .append(arrowPrefix).append(GZLWrapper.getConstAccessTokenKey()).append("\n")
            .append(bulletPrefix).append("getAccessToken")
            .append(arrowPrefix).append(GZLWrapper.getAccessToken()).append("\n")
            .append(bulletPrefix).append("requestHighwayToken")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("asyncRequest")
            .append(arrowPrefix).append(warnLabel).append("\n\n")
            .toString()
    }

    private fun buildMmkvReport(): String {
        // Uses the store named testtesttest; activity!! throws if the fragment is detached.
        // Clearing first removes keys left by an earlier run, such as the two keys the getAllKeys
        // check leaves behind.
        val mmkv = GZLWrapper.getMMKVManager(activity!!, "testtesttest")
        mmkv.clear()
        mmkv.set("test_string", "test_string_value")
        mmkv.setBoolean("test_boolean", true)
        mmkv.setInt("test_int", 1)
        mmkv.setFloat("test_float", 10.0F)
        mmkv.setLong("test_long", 100L)
        // Each value is read back after all five writes; a mismatch gives FAIL for that type only.
        val test_string = mmkv.getString("test_string")
        val test_boolean = mmkv.getBoolean("test_boolean")
        val test_int = mmkv.getInt("test_int")
        val test_float = mmkv.getFloat("test_float")
        val test_long = mmkv.getLong("test_long")
        // The string round trip is the precondition for the contains, clear and getAllKeys checks:
        // if it fails, those three report WARN instead of PASS or FAIL.
        val isPreConditionOk = test_string == "test_string_value"
        val resultString = if (isPreConditionOk) passLabel else failLabel
        val resultBoolean = if (test_boolean) passLabel else failLabel
        val resultInt = if (test_int == 1) passLabel else failLabel
        val resultFloat = if (test_float == 10.0f) passLabel else failLabel
        val resultLong = if (test_long == 100L) passLabel else failLabel
        mmkv.set("test_remove", "test_remove_value")
        // remove has its own precondition: it is checked only when the fresh value reads back,
        // otherwise WARN. PASS means contains is false after removal.
        val resultRemove = if (mmkv.getString("test_remove") == "test_remove_value") {
            mmkv.remove("test_remove")
            if (mmkv.contains("test_remove")) failLabel else passLabel
        } else {
            warnLabel
        }
        val resultContains = if (isPreConditionOk) {
            mmkv.set("test_contains", "test_contains_value")
            if (mmkv.contains("test_contains")) passLabel else failLabel
        } else {
            warnLabel
        }
        val resultClear = if (isPreConditionOk) {
            mmkv.set("test_clear", "test_clear_value")
            // clear is judged by a key written just before it; if contains still returns true
            // afterwards, the result is FAIL.
            mmkv.clear()
            if (mmkv.contains("test_clear")) failLabel else passLabel
        } else {
            warnLabel
        }
        val resultKeys = if (isPreConditionOk) {
            // Clearing first leaves the key set holding only the two keys written next; a null key
            // set counts as FAIL through the == true comparison.
            mmkv.clear()
            mmkv.set("test_getallkeysok", "test_getallkeysok_value")
            mmkv.set("test_getallkeysok_1", "test_getallkeysok_value_1")
            if (mmkv.getAllKeys()?.contains("test_getallkeysok") == true) {
                if (mmkv.getAllKeys()?.contains("test_getallkeysok_1") == true) passLabel else failLabel
            } else {
                failLabel
            }
        } else {
            warnLabel
        }

        // Set and get of each type print the same result, because one round trip tests both.
        return StringBuilder()
            .append("MMKVAdapter").append("\n")
            .append(bulletPrefix).append("set(String)").append(arrowPrefix).append(resultString).append("\n")
            .append(bulletPrefix).append("get(String)").append(arrowPrefix).append(resultString).append("\n")
            .append(bulletPrefix).append("set(Boolean)").append(arrowPrefix).append(resultBoolean).append("\n")
            .append(bulletPrefix).append("get(Boolean)").append(arrowPrefix).append(resultBoolean).append("\n")
            .append(bulletPrefix).append("set(Int)").append(arrowPrefix).append(resultInt).append("\n")
            .append(bulletPrefix).append("get(Int)").append(arrowPrefix).append(resultInt).append("\n")
            .append(bulletPrefix).append("set(Float)").append(arrowPrefix).append(resultFloat).append("\n")
            .append(bulletPrefix).append("get(Float)").append(arrowPrefix).append(resultFloat).append("\n")
            .append(bulletPrefix).append("set(Long)").append(arrowPrefix).append(resultLong).append("\n")
            .append(bulletPrefix).append("get(Long)").append(arrowPrefix).append(resultLong).append("\n")
            .append(bulletPrefix).append("remove").append(arrowPrefix).append(resultRemove).append("\n")
            .append(bulletPrefix).append("contains").append(arrowPrefix).append(resultContains).append("\n")
            .append(bulletPrefix).append("clear").append(arrowPrefix).append(resultClear).append("\n")
            .append(bulletPrefix).append("getAllKeys").append(arrowPrefix).append(resultKeys).append("\n\n")
            .toString()
    }


    private fun buildMarketingReport(): String {
        return StringBuilder(128)
            .append("MarketingBoothAdapter").append("\n")
            .append(bulletPrefix).append("showBoothView").append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("putExpandRequestParams").append(arrowPrefix).append(warnLabel).append("\n\n")
            .toString()
    }


    @SuppressLint("all")
    private fun buildEnvReport(): String {

        // getApplication is the only entry here judged PASS or FAIL, by a null check. activity is
        // passed as it is and may be null when detached, and getCountryCode also receives null as
        // its second argument.
        return StringBuilder(256)
            .append("EnvSettingAdapter").append("\n")
            .append(bulletPrefix).append("getApplication")
            .append(arrowPrefix).append(if (GZLWrapper.getApplication() == null) failLabel else passLabel).append("\n")
            .append(bulletPrefix).append("getConfigCenterJson")
            .append(arrowPrefix).append(GZLWrapper.getConfigCenterJson("miniApp:ReleaseRule", "ReleaseRule"))
            .append("\n")
            .append(bulletPrefix).append("log").append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("getLang")
            .append(arrowPrefix).append(GZLWrapper.getLang(activity)).append("\n")
            .append(bulletPrefix).append("getAppVersionName")
            .append(arrowPrefix).append(GZLWrapper.getAppVersionName(activity)).append("\n")
            .append(bulletPrefix).append("getTimeZone")
            .append(arrowPrefix).append(GZLWrapper.getTimeZone()).append("\n")
            .append(bulletPrefix).append("getCountryCode")
            .append(arrowPrefix).append(GZLWrapper.getCountryCode(activity, null)).append("\n")
            .append(bulletPrefix).append("isAppDebug")
            .append(arrowPrefix).append(GZLWrapper.isAppDebug()).append("\n")
            .append(bulletPrefix).append("isPad").append(arrowPrefix).append(
                GZLPadUtil.isPad()
            ).append("\n")
            .append(bulletPrefix).append("openHelpCenter")
            .append(arrowPrefix).append(warnLabel).append("\n")
            .append(bulletPrefix).append("openPanelHelpCenter")
            .append(arrowPrefix).append(warnLabel).append("\n\n")
            .toString()
    }

    @SuppressLint("all")
    private fun buildDomainReport(): String {
        // Decodes a Base64 literal into a UTF-8 string, which is used as the domain argument
        // below.
        val decodedValue = String(Base64.decode("aW1hZ2VzLnR1eWFjbi5jb20=", Base64.DEFAULT), Charsets.UTF_8)
        // Checks that domain with a fixed app id, a version string and type 1, and prints the
        // returned value unchanged.
        val result = GZLWrapper.checkDomainAndReport(
            "YOUR_MINI_APP_ID", "3.0.8",
            decodedValue,
            1,
        )
        // isBlackType and isGrayType are each probed with -1, and their results are printed as
        // they are.
        return StringBuilder(256)
            .append("DomainServiceAdapter").append("\n")
            .append(bulletPrefix).append("checkDomainAndReport").append(arrowPrefix).append(result).append("\n")
            .append(bulletPrefix).append("isBlackType")
            .append(arrowPrefix).append(GZLWrapper.isBlackType(-1)).append("\n")
            .append(bulletPrefix).append("isGrayType")
            .append(arrowPrefix).append(GZLWrapper.isGrayType(-1)).append("\n\n")
            .toString()
    }

    @SuppressLint("all")
    override fun getActionLabel(): String {
        return "Copy"
    }

    // Copies the report text to the clipboard, flagged as sensitive content.
    @SuppressLint("all")
    override fun restartApp(): Boolean {
        // The fragment must be attached: a null activity makes the cast to the non-null
        // ClipboardManager type throw.
        val cmb: ClipboardManager =
            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip takes whatever tvResult shows, so copying before start is pressed copies the
        // intro text.
        val mClipData = ClipData.newPlainText(
            "Small program local debugging tool information",
            binding.tvResult.getText().toString()
        )
        // The flag is placed on the clip's description before setPrimaryClip, so it travels with
        // the clip handed to the system.
        mClipData.description.extras = PersistableBundle().apply {
            putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        }
        cmb.setPrimaryClip(mClipData)
        ToastUtils.showToast("Copied to the paste board")
        // Returns true after the toast; no path in this method returns false.
        return true
    }
}
