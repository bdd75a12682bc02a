/*
 * Runs the settings screen: it binds the layout's rows, sends every click through one onClick, and
 * opens other screens, web pages, an update check or a logout prompt. On creation it shows the
 * installed version name, sets the update badge from a stored flag, and measures clearable cached
 * data on a worker thread before posting a readable size back to the UI. Network diagnosis gets
 * its domain list built only when none is set yet, and then NetDiagnosisActivity opens. Clearing
 * the cache reuses the same worker routine with its clear flag set.
 */
package com.ty.industry.account.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.netdiagnosis.NetDiagnosisConfig
import com.tuya.netdiagnosis.model.DomainPort
import com.tuya.netdiagnosis.ui.NetDiagnosisActivity
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.api.MicroContext
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil
import com.ty.industry.account.R
import com.ty.industry.account.upload.UpDateUtil
import com.ty.industry.account.util.logout
import com.ty.industry.base.activity.AbsActivity
import com.ty.industry.base.toast.ToastUtil
import com.ty.industry.base.util.gotoWeb
import com.ty.industry.tools.storage.clearCanClearData
import com.ty.industry.tools.storage.getCanClearDataSize
import com.ty.industry.tools.widget.dialog.DialogHelper
import java.net.MalformedURLException
import java.net.URL

class SettingActivity : AbsActivity(), View.OnClickListener {
    /**
     * All views below are lateinit and assigned in initView, so reading any of them before
     * initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var tvVersion: AppCompatTextView
    private lateinit var rlAccountInfo: RelativeLayout
    private lateinit var rlPrivacySettings: RelativeLayout
    private lateinit var rlCheckUpdate: LinearLayout
    private lateinit var rlOpenSource: RelativeLayout
    private lateinit var rlAboutTuya: RelativeLayout
    private lateinit var rlNetworkDiagnosis: RelativeLayout
    private lateinit var rlClearCache: RelativeLayout
    private lateinit var btnLogin: AppCompatTextView
    /**
     * Badge whose visibility showUpdateTip sets from the stored new-version flag.
     */
    private lateinit var updateTipView: View
    private lateinit var tvDataSize: AppCompatTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.industry_account_setting_activity)
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated, and must come before the listeners and text below touch the fields.
        initView()
        setTitle(R.string.industry_main_tab_setting)
        tvVersion.text = getAppVersionName()
        rlAccountInfo.setOnClickListener(this)
        rlPrivacySettings.setOnClickListener(this)
        rlCheckUpdate.setOnClickListener(this)
        rlOpenSource.setOnClickListener(this)
        rlAboutTuya.setOnClickListener(this)
        rlNetworkDiagnosis.setOnClickListener(this)
        rlClearCache.setOnClickListener(this)
        btnLogin.setOnClickListener(this)

        // Returns at once, and tvDataSize is filled later from the worker thread through
        // runOnUiThread.
        getCacheDataSize()
        showUpdateTip()
    }

    private fun initView() {
        tvVersion = findViewById(R.id.tvVersion)
        rlAccountInfo = findViewById(R.id.rlAccountInfo)
        rlPrivacySettings = findViewById(R.id.rlPrivacySettings)
        rlCheckUpdate = findViewById(R.id.rlCheckUpdate)
        rlOpenSource = findViewById(R.id.rlOpenSource)
        rlAboutTuya = findViewById(R.id.rlAboutTuya)
        rlNetworkDiagnosis = findViewById(R.id.rlNetworkDiagnosis)
        rlClearCache = findViewById(R.id.rlClearCache)
        btnLogin = findViewById(R.id.btnLogin)
        updateTipView = findViewById(R.id.updateTipView)
        tvDataSize = findViewById(R.id.tvDataSize)
    }

    /**
     * Dispatches on the clicked view's id; a null view or an id not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlAccountInfo -> {
                gotoAccountInfo()
            }
            R.id.rlPrivacySettings -> {
                startActivity(Intent(this, PrivacySettingActivity::class.java))
            }
            R.id.rlCheckUpdate -> {
                // The callback re-reads the stored flag, so the badge reflects whatever the update
                // check recorded.
                UpDateUtil.update(this, true) { showUpdateTip() }
            }
            R.id.rlOpenSource -> {
                gotoWeb(this, "file:///android_asset/OpenSourceComponentLicense.html", "")
            }
            // TuyaUtil.isZh chooses the Chinese page, and every other case gets the English one.
            R.id.rlAboutTuya -> {
                gotoWeb(
                    this,
                    (if (TuyaUtil.isZh(this)) "https://developer.tuya.com/cn/" else "https://developer.tuya.com/en/"),
                    ""
                )
            }
            R.id.rlNetworkDiagnosis -> {
                gotoNetworkDiagnosis()
            }
            R.id.rlClearCache -> {
                gotoClearCache()
            }
            R.id.btnLogin -> {
                showLogoutDialog()
            }
        }
    }

    private fun gotoAccountInfo() {
        val intent = Intent(this, MyAccountActivity::class.java)
        startActivity(intent)
    }

    /**
     * Falls back to "0" when the package manager is null, the package info or its versionName is
     * null or empty, or getPackageInfo throws (for example NameNotFoundException).
     */
    private fun getAppVersionName(): String {
        var versionName = "0"
        try {
            val pm: PackageManager? = packageManager
            var pi: PackageInfo? = null
            if (pm != null) {
                pi = pm.getPackageInfo(packageName ?: "", 0)
            }
            val name = pi?.versionName
            if (!name.isNullOrEmpty()) {
                versionName = name
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionName
    }

    private fun showUpdateTip() {
        // The badge is shown only when the flag stored under UpDateUtil.UPDATE_HAS_NEW_VERSION
        // reads true.
        val has = PreferencesGlobalUtil.getBoolean(UpDateUtil.UPDATE_HAS_NEW_VERSION)
        updateTipView.visibility = if (has) View.VISIBLE else View.GONE
    }

    private fun gotoNetworkDiagnosis() {
        // Fills NetDiagnosisConfig before the activity starts, so the diagnosis screen finds the
        // domain list already set.
        networkDiagnosisConfig()
        val intent = Intent(this, NetDiagnosisActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun gotoClearCache() {
        // Clearing runs on the worker thread, so this toast appears right away without waiting for
        // the deletion or the new size.
        getCacheDataSize(true)
        ToastUtil.showToast(R.string.industry_cache_cleaner_succ)
    }

    private fun showLogoutDialog() {
        DialogHelper.DialogBuilder(this)
            .title(R.string.industry_account_logout_check_msg)
            .negative(R.string.industry_cancel)
            .positive(R.string.industry_confirm)
            .onNegativeClickListener(object : DialogHelper.OnDialogClickListener<Any?> {
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            })
            .onPositiveClickListener(object : DialogHelper.OnDialogClickListener<Any?> {
                override fun onClick(data: Any?): Boolean {
                    // Runs only from the confirm button; cancel just returns true without logging
                    // out.
                    logout(this@SettingActivity)
                    return true
                }
            })
            .build()
            .show()
    }

    private fun networkDiagnosisConfig() {
        // Any list already present, from an earlier call or elsewhere, is kept as is, and none of
        // the settings below, including the bar colour and email option, are applied again.
        if (NetDiagnosisConfig.getUrls().isNotEmpty()) {
            return
        }
        val urls = mutableListOf<DomainPort>()

        // Each non-null MQTT URL becomes a port-8883 entry whose label keeps its array index, so a
        // null at index 1 yields "MQTT Domain0" and "MQTT Domain2".
        for (index in TuyaSmartNetWork.getMqttUrl().indices) {
            if (TuyaSmartNetWork.getMqttUrl()[index] != null) {
                urls.add(
                    DomainPort(
                        TuyaSmartNetWork.getMqttUrl()[index],
                        "MQTT Domain$index",
                        8883,
                        false,
                        true,
                        true
                    )
                )
            }
        }

        // The host is taken from the URL; if the string cannot be parsed as a URL, the raw string
        // is used as the domain instead.
        if (TuyaSmartNetWork.getServiceHostUrl() != null) {
            try {
                val url = URL(TuyaSmartNetWork.getServiceHostUrl())
                val host = url.host
                urls.add(DomainPort(host, "API Domain", 80, true, true, true))
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                urls.add(
                    DomainPort(
                        TuyaSmartNetWork.getServiceHostUrl(),
                        "API Domain",
                        80,
                        true,
                        true,
                        true
                    )
                )
            }
        }

        // Adds a further port-80 "API Domain" entry from TYNetworkManager's host, so the list can
        // hold two entries with that same label.
        val url = URL(TYNetworkManager.getServiceHostUrl())
        val host = url.host
        urls.add(DomainPort(host, "API Domain", 80, true, true, true))

        NetDiagnosisConfig.setUrls(urls.toTypedArray())
        NetDiagnosisConfig.setLightStatusBar(false)
        NetDiagnosisConfig.setSystemBarColor(Color.parseColor("#303030"))

        // Email sending is turned on only when the running application's package name equals
        // "com.smart.industry".
        NetDiagnosisConfig.setSupportSendEmail("com.smart.industry".equals(MicroContext.getApplication().packageName))
    }

    /**
     * Sizes are shown as bytes below 1024, as KB below 1 MiB, otherwise as M, with two decimals
     * from String.format in the default locale.
     */
    private fun getCacheDataSize(clear: Boolean = false) {
        Thread {
            if (clear) {
                // Clearing happens before measuring, so the size shown afterwards is what remains.
                clearCanClearData(this, KvManager.getString("account_id"))
            }
            val sumSize = getCanClearDataSize(this, KvManager.getString("account_id"))
            val sumK = sumSize / 1024
            if (sumK == 0L) {
                // Views may only be changed on the main thread, so each branch posts its text
                // through runOnUiThread.
                runOnUiThread {
                    tvDataSize.text = "${sumSize}B"
                }
            } else {
                val sumM = sumK / 1024
                if (sumM == 0L) {
                    runOnUiThread {
                        // Adds the leftover bytes as a fraction: 1536 bytes gives sumK 1 and
                        // 512/1024, shown as "1.50KB".
                        tvDataSize.text = "${String.format("%.2f", sumK + (sumSize % 1024) / 1024f)}KB"
                    }
                } else {
                    // Despite its name, this is the kilobytes beyond whole megabytes: 3670016
                    // bytes gives sumK 3584, sumM 3, sumG 512, shown as "3.50M".
                    val sumG = sumK % 1024
                    runOnUiThread {
                        tvDataSize.text = "${String.format("%.2f", sumM + sumG / 1024f)}M"
                    }
                }
            }
        }.start()
    }
}
