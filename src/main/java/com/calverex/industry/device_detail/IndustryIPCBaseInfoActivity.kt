/*
 * Shows a device detail page as a list built from a JSON cell template, falling back to the
 * bundled "deviceDetail.json" when the custom config service yields no groups. onCreate binds the
 * layout, lets the view model read the intent, then assembles the ArcherListManager from the
 * groups, custom cells, cell shows and the config service. Activity results, permission results
 * and saved state are forwarded to that manager, so it must exist before any of them arrive.
 * Warning or restricted states from the view model finish the page with RESULT_OK. The SDK event
 * bus registration made in onCreate is undone in onDestroy.
 */
package com.calverex.industry.device_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.device_detail.databinding.IndustryActivityDeviceDetailBinding
import com.calverex.industry.device_detail.impl.IndustryIPCBaseInfoCustomConfigService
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

class IndustryIPCBaseInfoActivity : BaseActivity(), LifecycleObserver, PageCloseEvent,
    IDeviceDetailView {
    /**
     * viewModels() scopes the model to this activity, creating it on first access and keeping it
     * across configuration changes.
     */
    private val viewModel: DeviceDetailViewModel by viewModels()
    lateinit var binding: IndustryActivityDeviceDetailBinding
    private val TAG = "DeviceDetailActivity"
    lateinit var archerListManager: ArcherListManager
    private var isResumed: Boolean = false

    /**
     * Each use below is null-safe, with empty lists or the default template taking over when the
     * service gives nothing.
     */
    val reloadCellConfigService: IndustryIPCBaseInfoCustomConfigService? by lazy {
        IndustryIPCBaseInfoCustomConfigService()
    }

    companion object {
        /**
         * The request code sent with the intent in startActivity below.
         */
        val REQUEST_CODE = 0x444

        /**
         * A null deviceId is still stored under devIdKey as the intent extra.
         */
        fun startActivity(activity: Activity, deviceId: String?) {
            val intent = Intent(activity, IndustryIPCBaseInfoActivity::class.java)
            intent.putExtra(DeviceDetailConstant.devIdKey, deviceId)
            ActivityUtils.f(
                activity,
                intent,
                REQUEST_CODE,
                0,
                false
            )
        }
    }

    override fun getPageName(): String {
        return "deviceDetail"
    }

    override fun showLoading() {
        ProgressUtils.v(this)
    }

    override fun hideLoading() {
        ProgressUtils.j()
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
    }

    /**
     * archerListManager is lateinit, so this forwarding relies on onCreate having built it first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        archerListManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = IndustryActivityDeviceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideTitleBarLine()

        initToolbar()
        viewModel.initFromIntent(intent)

        lifecycle.addObserver(this)

        // A null result leaves groups empty; both that case and a JSON that parses to zero groups
        // end up loading deviceDetail.json.
        val templateJson = reloadCellConfigService?.readConfigJson()

        L.e(TAG, "onCreate$viewModel")

        var groups: List<ArcherConfigGroupData> = ArrayList()
        if (templateJson != null) {
            groups = ArcherConfigJsonLoader(templateJson).a()
        }
        if (groups.isEmpty()) {
            // 如果读取的模板为空，则使用默认的模板
            groups = ArcherConfigJsonLoader("deviceDetail.json", "")
                .a()
        }

        ThingSdk.getEventBus().register(this)

        val customCells: List<CustomCell> =
            reloadCellConfigService?.getCustomCells() ?: emptyList()
        val cellShows: List<ICellShow> =
            reloadCellConfigService?.getCellShows() ?: emptyList()
        binding.rvRecyclerDeviceInfo.setAnimation(null)
        // 防止在Item相关动画下出现Item的渐隐渐现效果。
        val itemAnimator = binding.rvRecyclerDeviceInfo.getItemAnimator()
        // A zero change duration, together with turning off change animations below, keeps an
        // updated item from fading out and back in; the cast throws ClassCastException if the
        // animator is not a SimpleItemAnimator.
        itemAnimator?.changeDuration = 0
        itemAnimator?.let {
            L.e(TAG, "itemAnimator")
            (it as SimpleItemAnimator).supportsChangeAnimations = false
        }
        val builder = ArcherListManager.Builder()
            .b(this)
            .g(binding.rvRecyclerDeviceInfo)
            .c(groups)
            .d(customCells)
            .e(cellShows)
        // The config service is handed to the builder only when it is non-null.
        reloadCellConfigService?.let {
            builder.f(it)
        }
        archerListManager = builder.a()
        // Any emitted value, whatever its content, closes the page; observing with this activity
        // stops delivery once it is destroyed.
        viewModel.warningState.observe(this, Observer {
            finishWithResult(Activity.RESULT_OK, viewModel.buildResultIntent())
            // 发送事件
            EventSender.a()
        })
        viewModel.restrictedState.observe(this, Observer {
            finishWithResult(Activity.RESULT_OK, viewModel.buildResultIntent())
            // 发送事件
            EventSender.a()
        })

        // 权限变化监听事件-清空设置过的状态
        val eventOfUserPermissions = ThingLiveBus.of(EventOfUserPermissions::class.java).a()

        // The event payload is ignored; postValue may be called from any thread and delivers true
        // to removeState observers on the main thread.
        eventOfUserPermissions.observe(this, Observer {
            viewModel.removeState.postValue(true)
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        archerListManager.onDestroy(this)
        // Pairs with the register call in onCreate so the bus no longer holds this destroyed
        // activity.
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * The model may be null and is not read; any close event ends this page.
     */
    override fun onEvent(model: PageCloseEventModel?) {
        finishActivity()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        archerListManager.e(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    /**
     * A null data intent sets only the result code; overridePendingTransition follows finish so
     * the given animations replace the default exit transition.
     */
    fun finishWithResult(resultCode: Int, data: Intent?) {
        if (data == null) {
            setResult(resultCode)
        } else {
            setResult(resultCode, data)
        }
        finish()
        overridePendingTransition(R.anim.animResourceOne, R.anim.animResourceTwo);
    }
}
