/*
 * Scans for sub-devices under a gateway whose id arrives in the launch intent, with a ripple
 * animation running while the presenter scans. The activity builds its presenter from the intent
 * values and asks it to start and stop scans. It receives results through Contract.View and the
 * timeout popup listener. Each reported device becomes a card at its given position, and the
 * button opens the search result route with the presenter's found devices, limits and extras.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.presenter.DefaultBaseActivityImplWithPresenter
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.viewutil.RippleView
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil

class SubDeviceConfigSearchActivity : DefaultBaseActivityImplWithPresenter<SubDeviceConfigSearchPresenter>(), TimeoutPopupWindow.OnClickTimeoutListener, Contract.View {
    private var gatewayId: String? = null
    private var successTip: TextView? = null
    private var helpView: TextView? = null
    private var rescanButton: Button? = null
    private var deviceContainer: RelativeLayout? = null
    private var rippleView: RippleView? = null

    /**
     * Read from the intent and handed to the presenter constructor; it stays true unless the
     * launcher passes false.
     */
    private var reScan: Boolean = true

    private var leftIcon: ImageView? = null
    private var timeout: Long = 120

    /**
     * These keys must match those written by start. Missing extras fall back to true and 120, the
     * same defaults that start uses.
     */
    private fun loadIntentArgs() {
        val intent = intent
        gatewayId = intent.getStringExtra("gateway_id")
        reScan = intent.getBooleanExtra("reScan", true)
        timeout = intent.getLongExtra("timeout", 120)
    }

    /**
     * Does nothing while gatewayId is null, so it only takes effect after loadIntentArgs has read
     * an id.
     */
    private fun startGatewaySearch() {
        gatewayId?.let { id ->
            presenter?.loadDeviceSupport(id)
        }
    }

    /**
     * Reports 0 when no presenter has been set yet.
     */
    private fun getFoundCount(): Int {
        return presenter?.getScannedCount() ?: 0
    }

    // Only search again when devices were already found
    private fun refreshIfFound() {
        if (getFoundCount() > 0) {
            startGatewaySearch()
        }
    }

    override fun setupToolbar() {
        initToolbar()
        setTitle(R.string.d)
        toolBar.setBackgroundColor(ThingTheme.b1)
        hideTitleBarLine()
    }

    private fun openHelpList(view: View) {
        SubDeviceConfigHelpListActivity.start(this, gatewayId)
    }

    /**
     * Navigates only when a presenter exists and returns a non-null device list. Scanning is
     * stopped in every case, so a tap with nothing found still ends the scan.
     */
    private fun openDeviceList(view: View) {
        if (presenter != null) {
            presenter!!.getFoundDevices()?.let { panelDevices ->
                RouterOperator.gotoSearchResult(
                    this,
                    panelDevices,
                    presenter!!.getActiveLimits(),
                    presenter!!.getRouteExtra()
                )
            }
        }
        stopScanning()
    }

    private fun finishWithStop(view: View) {
        stopScanning()
        finish()
    }

    /**
     * Adds a new card on every call without removing earlier ones. The margins are left rect.left
     * + 10, top rect.top, right 10 and bottom 0, so a rect at left 40, top 100 gives (50, 100, 10,
     * 0).
     */
    private fun addDeviceCard(activity: SubDeviceConfigSearchActivity, config: DeviceScanConfigBean, rect: Rect, total: Int) {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val cardView = View.inflate(activity, R.layout.h, null)
        val iconView = cardView.findViewById<ImageView>(R.id.e)
        val nameView = cardView.findViewById<TextView>(R.id.x)
        // The icon and name are set only when present, so an empty value leaves the layout's
        // default in place.
        if (!TextUtils.isEmpty(config.deviceConfigIcon)) {
            Glide.with(activity).load(config.deviceConfigIcon).into(iconView)
        }
        if (!TextUtils.isEmpty(config.deviceConfigName)) {
            nameView.setText(config.deviceConfigName)
        }
        params.setMargins(rect.left + 10, rect.top, 10, 0)
        deviceContainer?.addView(cardView, params)
        // Once any card is shown, the button appears and the help link is hidden. The tip is
        // rewritten with total on each call.
        rescanButton?.setVisibility(View.VISIBLE)
        helpView?.setVisibility(View.GONE)
        successTip?.let {
            val format = getString(R.string.c)
            val tip = java.lang.String.format(format, total)
            it.setText(tip)
        }
    }

    /**
     * The ripple starts even when gatewayId is null; only the presenter scan needs the id.
     */
    private fun startScanning() {
        rippleView?.startRipple()
        gatewayId?.let { id ->
            presenter?.startScan(id)
        }
    }

    private fun stopScanning() {
        rippleView?.stopRipple()
        presenter?.stopScan()
    }

    override fun initListeners() {
        helpView?.setOnClickListener { openHelpList(it) }
        rescanButton?.setOnClickListener { openDeviceList(it) }
        leftIcon = setDisplayLeftFirstIcon { finishWithStop(it) }
    }

    override fun initSystemBarColor() {
        val color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d)
        // The final flag is true only when the chosen bar color is not dark.
        CommonUtil.setSystemBarColor(this, color, true, !ThingTheme.isDarkColor(color))
    }

    override fun initData() {
        loadIntentArgs()
        // Must follow loadIntentArgs, because the presenter is built with the reScan and timeout
        // values it read.
        setPresenter(SubDeviceConfigSearchPresenter(this, this, reScan, timeout))
        // A resource flag gates this extra search, and refreshIfFound adds a second condition: the
        // presenter must already hold found devices.
        if (resources.getBoolean(R.bool.b)) {
            refreshIfFound()
        }
    }

    override fun getLayoutId(): Int = R.layout.e

    override fun initView() {
        helpView = findViewById(R.id.u)
        rescanButton = findViewById(R.id.b)
        deviceContainer = findViewById(R.id.p)
        successTip = findViewById(R.id.t)
        rippleView = findViewById(R.id.n)
        // Scanning starts as soon as the views are bound. If gatewayId is still null at that
        // point, only the ripple runs.
        startScanning()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        stopScanning()
    }

    override fun onScanRestart() {
        startScanning()
    }

    /**
     * The scan is stopped first. The popup is skipped while the activity is finishing, and its
     * restart choice comes back through onScanRestart.
     */
    override fun showTimeoutPopup() {
        stopScanning()
        if (!isFinishing) {
            TimeoutPopupWindow.show(this, getString(R.string.i), this)
        }
    }

    override fun showErrorDialog(errMsg: String) {
        // Confirming closes the screen, while cancelling runs no code of this screen.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", errMsg, getString(R.string.g), object : FamilyDialogUtils.ConfirmAndCancelListener {
            override fun onConfirmClick() {
                finish()
            }

            override fun onCancelClick() {
            }
        })
    }

    override fun onScanStart() {
        startScanning()
    }

    @SuppressLint("SetTextI18n")
    override fun showScannedDevice(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int) {
        // A null rect drops the device without drawing it. Drawing is posted to the UI thread
        // because this callback may arrive on another thread.
        rect?.let {
            runOnUiThread { addDeviceCard(this, configBean, it, totalSize) }
        }
    }

    companion object {
        /**
         * Reports a session start before launching, then passes gatewayId, reScan and timeout
         * under the keys that loadIntentArgs reads.
         */
        fun start(ctx: Context, gatewayId: String?, reScan: Boolean = true, timeout: Long = 120) {
            ThingActivatorEventPointsUploadKit.getInstance().reportSessionStart("panel")
            val intent = Intent(ctx, SubDeviceConfigSearchActivity::class.java)
            intent.putExtra("gateway_id", gatewayId)
            intent.putExtra("reScan", reScan)
            intent.putExtra("timeout", timeout)
            ctx.startActivity(intent)
        }
    }
}
