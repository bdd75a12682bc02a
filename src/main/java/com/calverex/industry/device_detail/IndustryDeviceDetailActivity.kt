/*
 * Shows a device's detail page as a configurable list in a RecyclerView, driven by a cell config
 * read from a custom config service or, if that yields nothing, from the bundled
 * "deviceDetail.json". onCreate builds an ArcherListManager from that config plus the service's
 * custom cells and cell shows, and the activity then forwards activity results, permission
 * results, state saving and restoring, and destruction to it. A DeviceDetailViewModel is filled
 * from the launching intent, and its warning and restricted states close the page with a result.
 * The activity registers on the SDK event bus in onCreate and unregisters in onDestroy, and any
 * page-close event finishes it.
 */
package com.calverex.industry.device_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.device_detail.databinding.IndustryActivityDeviceDetailBinding
import com.calverex.industry.device_detail.impl.IndustryDeviceDetailCustomConfigService
import com.calverex.industry.device_detail.utils.DeviceDetailConstant
import com.calverex.industry.device_detail.view.IDeviceDetailView
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.industry.permissions.api.event.EventOfUserPermissions
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.ArcherListManager
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.event.EventSender
import com.calverex.stencil.event.PageCloseEvent
import com.calverex.stencil.event.type.PageCloseEventModel
import com.calverex.stencil.utils.ActivityUtils

class IndustryDeviceDetailActivity : BaseActivity(), LifecycleObserver, PageCloseEvent,
    IDeviceDetailView {

    override fun getPageName(): String = "deviceDetail"

    private val tag: String = "DeviceDetailActivity"
    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes for
     * this activity.
     */
    private val viewModel: DeviceDetailViewModel by viewModels()

    lateinit var binding: IndustryActivityDeviceDetailBinding
    lateinit var archerListManager: ArcherListManager
    /**
     * True from onResume until onStop.
     */
    private var resumed: Boolean = false

    val reloadCellConfigService: IndustryDeviceDetailCustomConfigService? by lazy {
        IndustryDeviceDetailCustomConfigService()
    }

    /**
     * A null intent sets only the result code with no data. overridePendingTransition is called
     * right after finish() so the exit transition uses these two animations.
     */
    fun finishWithResult(resCode: Int, intent: Intent?) {
        intent?.let {
            setResult(resCode, it)
        } ?: setResult(resCode)
        finish()
        overridePendingTransition(R.anim.animResourceOne, R.anim.animResourceTwo)
    }

    override fun hideLoading() {
        ProgressUtils.j()
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The manager is lateinit and is assigned only in onCreate, so these forwards rely on
        // onCreate having run first.
        archerListManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = IndustryActivityDeviceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideTitleBarLine()
        initToolbar()
        // The intent is read before any observers are attached, so the view model already holds
        // the intent's values when the first state change arrives.
        viewModel.initFromIntent(intent)
        lifecycle.addObserver(this)
        val jsonStr = reloadCellConfigService?.readConfigJson()
        L.e(tag, "onCreate${viewModel}")
        // Example: if jsonStr is null, or if it parses to an empty list, configData stays empty
        // and the bundled file is loaded instead.
        var configData: List<ArcherConfigGroupData> = ArrayList()
        if (null != jsonStr) {
            configData = ArcherConfigJsonLoader(jsonStr).a()
        }
        // Fall back to the bundled config when no custom config was loaded
        if (configData.isEmpty()) {
            configData = ArcherConfigJsonLoader("deviceDetail.json", "").a()
        }
        // Paired with the unregister call in onDestroy, so the activity only receives bus events
        // while it exists.
        ThingSdk.getEventBus().register(this)
        val customCellService = reloadCellConfigService
        val customCells = reloadCellConfigService?.getCustomCells() ?: emptyList<CustomCell>()
        val cellShow = reloadCellConfigService?.getCellShows() ?: emptyList<ICellShow>()

        binding.rvRecyclerDeviceInfo.setAnimation(null)

        // Setting the change duration to zero and turning off change animations makes updated
        // cells redraw in place instead of cross-fading.
        val itemAnimator = binding.rvRecyclerDeviceInfo.getItemAnimator()
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0L
        }
        if (itemAnimator != null) {
            L.e(tag, "itemAnimator")
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The config service is added to the builder only when it is non-null.
        val archerListBuilder = ArcherListManager.Builder().b(this)
            .g(binding.rvRecyclerDeviceInfo)
            .c(configData)
            .d(customCells)
            .e(cellShow)
        if (customCellService != null) {
            archerListBuilder.f(customCellService)
        }

        // From here on archerListManager is initialized; the callbacks below depend on this
        // assignment.
        archerListManager = archerListBuilder.a()

        // Both the warning and the restricted state close the page with Activity.RESULT_OK
        // and the view model's result intent.
        viewModel.warningState.observe(this) {
            finishWithResult(Activity.RESULT_OK, viewModel.buildResultIntent())
            EventSender.a()
        }

        viewModel.restrictedState.observe(this) {
            finishWithResult(Activity.RESULT_OK, viewModel.buildResultIntent())
            EventSender.a()
        }

        // Any user-permission event marks the page for removal. postValue hands the value to the
        // main thread rather than setting it synchronously.
        ThingLiveBus.of(EventOfUserPermissions::class.java).a().observe(this) {
            viewModel.removeState.postValue(true);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released before the bus unregisters; super runs first.
        archerListManager.onDestroy(this)
        ThingSdk.getEventBus().unregister(this)
    }

    override fun onEvent(model: PageCloseEventModel?) {
        // The model argument is ignored, so every page-close event finishes this page.
        finishActivity()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restoring happens after onCreate, so the manager exists by the time the saved bundle is
        // handed to it.
        archerListManager.e(savedInstanceState)
    }

    protected override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager.onSaveInstanceState(outState)
    }

    protected override fun onStop() {
        super.onStop()
        resumed = false
    }

    override fun showLoading() {
        ProgressUtils.v(this)
    }

    companion object {

        // Request code used when launching this activity for a result
        val requestCode: Int = 1092

        /**
         * Puts the type, device id, panel name and group id into the intent and starts the
         * activity with requestCode 1092.
         */
        @Suppress("DEPRECATION", "UNUSED_ANONYMOUS_PARAMETER")
        fun launch(
            activity: Activity,
            type: Int,
            devId: String?,
            panelName: String?,
            groupId: Long
        ) {
            val intent = Intent(activity, IndustryDeviceDetailActivity::class.java)
            intent.putExtra(DeviceDetailConstant.moreTypeKey, type)
            intent.putExtra(DeviceDetailConstant.devIdKey, devId)
            intent.putExtra(DeviceDetailConstant.nameKey, panelName)
            intent.putExtra(DeviceDetailConstant.groupIdKey, groupId)
            // The page counts as a group only when groupId is positive. Example: 0 or -1 gives
            // false, while 7 gives true.
            intent.putExtra(DeviceDetailConstant.isGroupKey, groupId > 0)
            ActivityUtils.f(activity, intent, requestCode, 0, false)
        }
    }
}
