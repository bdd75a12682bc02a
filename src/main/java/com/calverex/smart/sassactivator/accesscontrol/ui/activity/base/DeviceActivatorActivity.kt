/*
 * An abstract activity that runs a device-activation flow inside a vertical pager. Paging on that
 * pager is turned off, and a ProgressAndResultAdapter fills it around the fragment a subclass
 * returns from createFragment. During view setup it resets the shared BindDeviceManager, sends
 * both the back press and a close view to one exit routine, and then reads the config mode from
 * the launch intent. On the second page exit is immediate; on any other page a confirm dialog runs
 * first. A close event whose page names include "activity_device_config" finishes the activity,
 * and launchConfigModule tells ModuleBridge whether the mode is EZ.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.activity.base

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.adapter.ProgressAndResultAdapter
import com.calverex.smart.sassactivator.accesscontrol.ui.activity.BindSuccessActivity
import com.calverex.smart.sassactivator.accesscontrol.eventbus.ActivityCloseEvent
import com.calverex.smart.sassactivator.accesscontrol.eventbus.ActivityCloseEventModel
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.QrCodeActivatorFragment
import com.calverex.smart.sassactivator.accesscontrol.utils.BindDeviceManager
import com.calverex.smart.sassactivator.accesscontrol.utils.ModuleBridge
import com.calverex.smart.sassactivator.accesscontrol.view.VerticalViewPager
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * 设备激活主activity
 * EZ smartconfig配网 AP
 */
abstract class DeviceActivatorActivity : HBaseActivity<BasePresenter?>(), ActivityCloseEvent {
    /**
     * Stays null when the intent carries no extras; launchConfigModule then treats the flow as not
     * EZ.
     */
    private var configMode: ConfigModeEnum? = null

    /**
     * Called once from initViews, and the fragment it returns goes into the pager adapter.
     */
    abstract fun createFragment(): BaseFragment
    override fun getLayoutId(): Int {
        return R.layout.a
    }

    /**
     * HBaseActivity.onCreate calls this after setContentView, so the layout's views can be looked
     * up here; super sets up the toolbar.
     */
    open override fun initViews() {
        super.initViews()

        // The manager is a shared instance, so it is reset every time this activity sets up its
        // views, before the pager and fragment are created.
        BindDeviceManager.getInstance().reset()
        Wifi.p()

        (findViewById<View>(R.id.L) as VerticalViewPager)?.apply {
            adapter = ProgressAndResultAdapter(supportFragmentManager, createFragment())
            // With paging off, the user cannot swipe between pages, so the page index that
            // showExitDialog reads changes only through code.
            setPagingEnabled(false)
        }

        CommonUtil.k(
            this,
            ThingTheme.getB1(),
            true,
            ThingTheme.isLightColor(
                ThingTheme.getB1()
            )
        )
        (findViewById<View>(R.id.v) as TextView)?.setOnClickListener(
            object :  View.OnClickListener{
            override fun onClick(v: View?) {
                showExitDialog()
            }
        })
        // Runs after the views are set up and stores configMode, which launchConfigModule reads
        // later.
        initConfigMode()
    }

    /**
     * Returns null when the layout has no view with this id.
     */
    private fun getViewPager(): VerticalViewPager? {
        return findViewById<View>(R.id.L) as VerticalViewPager?
    }

    open override fun finish() {
        super.finish()
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return true
    }

    /**
     * Orientation requests are ignored.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
    }

    /**
     * Back press never finishes the activity directly; it goes through the same exit routine as
     * the close view.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    @SuppressLint("JavaChineseString")
    private fun showExitDialog() {
        val viewPager = getViewPager()
        // Index 1 is the adapter's second page; there the activity closes without a dialog, after
        // sending "close_all".
        if (viewPager != null && viewPager.currentItem == 1) {
            // on the second page, leave without asking
            ThingConfigEventSender.j("close_all")
            closeActivator()
        } else {
            FamilyDialogUtils.h(
                this,
                getString(R.string.y),
                getString(R.string.q),
                getString(R.string.v),
                getString(R.string.a),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        // instantiateItem at the current index returns the fragment shown now;
                        // only a QrCodeActivatorFragment has its presenter stopped before closing.
                        findViewById<VerticalViewPager>(R.id.L).apply {
                            val fragment =
                                adapter?.instantiateItem(this, getViewPager()!!.currentItem)
                            if (fragment is QrCodeActivatorFragment) {
                                fragment.stopPresenter()
                            }
                        }
                        // Sends a one-item list of page names, "activity_wifi_choose", through
                        // ThingConfigEventSender.k.
                        ArrayList<String>().let {
                            it.add("activity_wifi_choose")
                            ThingConfigEventSender.k(it)
                        }
                        closeActivator()
                    }

                    // Cancel does nothing, so the flow keeps running on its current page.
                    override fun a() {
                    }
                })
        }
    }

    /**
     * A null model, or a null page-name list, is ignored; otherwise the activity finishes only
     * when the list contains "activity_device_config".
     */
    override fun onEvent(model: ActivityCloseEventModel?) {
        model?.apply {
            if (this.getPageNames() != null && this.getPageNames().contains("activity_device_config")) {
                finish()
            }
        }
    }

    /** The device was added: the bind-result page takes over from this one. */
    fun onActivatorSuccess() {
        // Starts BindSuccessActivity with 0 and true; this activity is not finished here.
        BindSuccessActivity.start(this, 0, true)
    }

    private fun closeActivator() {
        BaseActivityUtils.a(this)
    }

    private fun initConfigMode() {
        // Stays 0 when the intent has no extras, so ActivatorContext.m receives 0 in that case.
        var mode = 0

        intent?.extras?.apply {
            configMode = this.getSerializable("config_mode") as ConfigModeEnum
            mode = configMode!!.type
        }
        ActivatorContext.m(mode)
    }

    fun launchConfigModule() {
        // A null configMode makes this false, so the module starts in non-EZ mode.
        val isEzMode = (ConfigModeEnum.EZ == configMode)
        ModuleBridge.startConfigModule(this, isEzMode)
    }
}
