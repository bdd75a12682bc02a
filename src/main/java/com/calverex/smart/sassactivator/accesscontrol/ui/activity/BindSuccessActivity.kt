/*
 * Shows the bind result screen. A single ThingBindSuccessFragment, tagged with its class name,
 * fills the container, and its toolbar callbacks switch the bottom action text between done and
 * retry. The activity also observes the shared EzDeviceBeanLiveData and records qualifying
 * activation results in BindDeviceManager, reporting the collected success and failure lists to
 * ThingActivatorResultManager. Leaving happens only through the action button, which finishes
 * every activity tracked by AppManager.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.ThingActivatorResultManager
import com.calverex.smart.sassactivator.accesscontrol.api.IToolbarStateListener
import com.calverex.smart.sassactivator.accesscontrol.livedata.ActivatorDeviceLiveDataBean
import com.calverex.smart.sassactivator.accesscontrol.livedata.EzDeviceBeanLiveData
import com.calverex.smart.sassactivator.accesscontrol.manager.AppManager
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.ThingBindSuccessFragment
import com.calverex.smart.sassactivator.accesscontrol.utils.BindDeviceManager
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class BindSuccessActivity : BaseActivity() {

    companion object {
        /**
         * direction and finishLastActivity are passed unchanged to BaseActivityUtils.
         */
        fun start(context: Activity, direction: Int, finishLastActivity: Boolean) {
            BaseActivityUtils.startActivity(
                context,
                Intent(context, BindSuccessActivity::class.java),
                direction,
                finishLastActivity
            )
        }
    }

    /**
     * Returns the same instance every time, so the fragment given the listener and the fragment
     * added are one object on first creation.
     */
    private val tyBindSuccessFragment: ThingBindSuccessFragment by lazy {
        ThingBindSuccessFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_success)
        setStatusBarStyle()
        // This must run before addBindSuccessFragment. On first creation no tagged fragment exists
        // yet, so the listener goes to the lazy instance that is added next. After recreation, the
        // fragment restored by tag receives it instead.
        setupListeners()
        addBindSuccessFragment()
        observeDeviceLiveData()
    }

    /**
     * The lookup tag must match the one used when adding in addBindSuccessFragment.
     */
    private fun findBindSuccessFragment(): ThingBindSuccessFragment? =
        supportFragmentManager.findFragmentByTag(ThingBindSuccessFragment::class.java.simpleName) as ThingBindSuccessFragment?

    private fun getOrCreateBindSuccessFragment(): ThingBindSuccessFragment =
        findBindSuccessFragment() ?: createBindSuccessFragment()

    private fun createBindSuccessFragment(): ThingBindSuccessFragment = tyBindSuccessFragment

    private fun addBindSuccessFragment() {
        // Skips adding when the system has already restored the fragment, which would otherwise
        // leave two fragments in the container.
        if (findBindSuccessFragment() == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.bind_success_container,
                    createBindSuccessFragment(),
                    ThingBindSuccessFragment::class.java.simpleName
                )
                .commit()
        }
    }

    /**
     * Kept as a field so the same observer is registered against this activity's lifecycle.
     */
    private val liveDataObserver = Observer<ActivatorDeviceLiveDataBean?> { data ->
        handleActivatorResult(data)
    }

    private fun observeDeviceLiveData() {
        EzDeviceBeanLiveData.getInstance().observe(this, liveDataObserver)
    }

    private fun setupListeners() {
        getOrCreateBindSuccessFragment().setToolbarStateListener(object : IToolbarStateListener {
            override fun onDoneState() {
                setDoneButtonState()
            }

            override fun onRetryState() {
                setRetryButtonState()
            }
        })

        // Finishes all tracked activities first, then lets the fragment end the flow.
        findViewById<TextView>(R.id.tv_bind_action).setOnClickListener {
            AppManager.getInstance().finishAllActivities()
            getOrCreateBindSuccessFragment().exitFlow()
        }
    }

    private fun setStatusBarStyle() {
        CommonUtil.setStatusBarColor(this, 0)
    }

    // Only results with status 3 that carry a device are recorded.
    private fun handleActivatorResult(bindResult: ActivatorDeviceLiveDataBean?) {
        if (bindResult != null && bindResult.status == 3 && bindResult.device != null) {
            BindDeviceManager.getInstance().addDevice(bindResult.device)
            // Reports again on every qualifying result, not once at the end, and reads both lists
            // fresh from the manager each time.
            if (BindDeviceManager.getInstance().devList != null && BindDeviceManager.getInstance().failureList != null) {
                ThingActivatorResultManager.notifyActivatorResult(
                    BindDeviceManager.getInstance().devList,
                    BindDeviceManager.getInstance().failureList
                )
            }
        }
    }

    private fun setRetryButtonState() {
        // Guards against a layout without the action view before its color and text are changed.
        if (findViewById<TextView>(R.id.tv_bind_action) != null) {
            findViewById<TextView>(R.id.tv_bind_action)
                .setTextColor(resources.getColor(R.color.bind_retry_text_color))
            findViewById<TextView>(R.id.tv_bind_action).text = getString(R.string.bind_retry)
        }
    }

    private fun setDoneButtonState() {
        if (findViewById<TextView>(R.id.tv_bind_action) != null) {
            findViewById<TextView>(R.id.tv_bind_action)
                .setTextColor(resources.getColor(R.color.bind_done_text_color))
            findViewById<TextView>(R.id.tv_bind_action).text = getString(R.string.bind_done)
        }
    }

    override fun finish() {
        // Resets the shared value before unsubscribing. If the reset does reach this observer,
        // handleActivatorResult ignores the null.
        EzDeviceBeanLiveData.getInstance().setData(null)
        EzDeviceBeanLiveData.getInstance().removeObservers(this)
        super.finish()
    }

    override fun getPageName(): String = BindSuccessActivity::class.java.simpleName

    /**
     * Back presses are ignored, so the action button is the only way out of this screen.
     */
    override fun onBackPressed() {}
}
