/*
 * Shows a detail-page card that lets a sub-device be moved to another gateway, and routes to the
 * migration page when tapped. onCreate must run first: it casts the context to an activity, takes
 * the activity-scoped DeviceDetailViewModel and its repository, and asks the cell notifier to
 * refresh. show() then decides visibility from the device, a permission and a repository query,
 * recording each outcome in the view model under "industry_sub_device_migrate". onBindView wires
 * the click, which reads the migration state in a view-model coroutine and passes it on as a
 * Bundle.
 */
package com.calverex.industry.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.industry.device_detail.R
import com.calverex.industry.device_detail.databinding.IndustryDetailItemSubDeviceMigrateBinding
import com.calverex.industry.device_detail.utils.applyCardBackground
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.industry.permissions.api.UserPermissionsUtil
import com.calverex.industry.permissions.api.bean.UserPermissionsEnum
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.utilscore.ui.ThingToastUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@ArcherCell
class SubDeviceMigrateCell : AbsBaseArcherCell() {
    /**
     * Set only in onCreate; being lateinit, any use before that throws.
     */
    private lateinit var activity: AppCompatActivity
    var context: Context? = null
        private set
    var repository: IDeviceRepository? = null
        private set
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: IndustryDetailItemSubDeviceMigrateBinding
    /**
     * Keeps itemVisibility from gaining a second activity-bound observer each time the cell is
     * rebound.
     */
    private var visibilityObserved = false
    /**
     * Used both to read the server map and as the Bundle key, so both sides share one name.
     */
    private val statusKey = "transferStatus"
    private val logTag = "SubDeviceMigrateCell"

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.industry_detail_item_sub_device_migrate, parent, false)
    }

    // The cell is shown only for a known device, a user allowed to replace gateways
    // and a device the repository reports as migratable.
    override suspend fun show(): Boolean {
        if (viewModel.deviceBean == null) {
            viewModel.setItemVisible("industry_sub_device_migrate", false)
            return false
        }
        val deviceBean = viewModel.deviceBean
        if (!UserPermissionsUtil.isPermitted(UserPermissionsEnum.GATEWAY_REPLACE, true)) {
            viewModel.setItemVisible("industry_sub_device_migrate", false)
            return false
        }

        return try {
            // A null repository gives a null result, which hides the cell just as a false reply
            // does.
            val migratable = this.repository?.queryGatewayEnable(deviceBean!!.devId)
            if (migratable != null && migratable) {
                // Only the visible path sets the state flag; hidden paths leave it unchanged.
                viewModel.setStateFlag(true)
                viewModel.setItemVisible("industry_sub_device_migrate", true)
                true
            } else {
                viewModel.setItemVisible("industry_sub_device_migrate", false)
                false
            }
        } catch (e: Exception) {
            // A failing query hides the cell instead of letting the exception reach the caller.
            viewModel.setItemVisible("industry_sub_device_migrate", false)
            false
        }
    }

    override fun onCreate(context: Context?) {
        // Throws ClassCastException unless the host is an AppCompatActivity; scoping the provider
        // to it shares one view model with the page.
        activity = context as AppCompatActivity
        viewModel =
            ViewModelProvider(activity).get(
                DeviceDetailViewModel::class.java
            )
        this.context = context
        this.repository = viewModel.iDeviceRepository
        getCellNotifier().notifyChanged(this)
        // Every removeState emission triggers another refresh while the activity's lifecycle is
        // active.
        viewModel.removeState.observe(context as LifecycleOwner, Observer<Boolean> {
            getCellNotifier().notifyChanged(this)
        })
    }

    override fun onBindView(view: View): IThingBaseData? {
        // A fresh binding per bind; the observer below reads the dataBinding property when it
        // fires, so it uses the latest view.
        dataBinding = IndustryDetailItemSubDeviceMigrateBinding.bind(view)
        dataBinding.root.setOnClickListener { getMigrationStateAndGo() }
        if (!visibilityObserved) {
            visibilityObserved = true
            viewModel.itemVisibility.observe(activity, Observer {
                it.applyCardBackground(activity, dataBinding.container, dataBinding.dividerLine, "industry_sub_device_migrate")
            })
        } else {
            // The observer does not re-fire for a new view, so the current visibility value is
            // applied straight away.
            viewModel.itemVisibility.value?.applyCardBackground(activity, dataBinding.container, dataBinding.dividerLine, "industry_sub_device_migrate")
        }
        return null
    }

    /**
     * The lifecycle hooks from here down are empty; the cell keeps no saved state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStop() {
    }

    // Loads the current migration state of the sub-device and opens the gateway migration page.
    private fun getMigrationStateAndGo() {
        // The coroutine belongs to the view model, so it is cancelled when the view model is
        // cleared rather than when this view goes.
        viewModel.viewModelScope.launch {
            try {
                // With no device id, the coroutine returns without a request or navigation.
                val devId = viewModel.devId ?: return@launch
                // A failed request is told to the user before the catch below logs it.
                val flag = runCatching { repository?.getMigrationDeviceState(devId) }
                    .onFailure { if (it !is CancellationException) ThingToastUtil.b(context, it.message) }
                    .getOrThrow()
                // A null or empty map, or one lacking the status key, ends the tap with no
                // navigation.
                if (!flag.isNullOrEmpty()) {
                    if (flag.containsKey(statusKey)) {
                        // A null or non-String status makes this cast throw; the catch below then
                        // stops the navigation.
                        val status = flag[statusKey] as String
                        // Nullable casts let a missing source or target gateway id pass through as
                        // null.
                        val source = flag["sourceGwId"] as String?
                        val target = flag["targetGwId"] as String?
                        val url = UrlBuilder(context, "GatewayMigration")
                        // For a map like {transferStatus="x", sourceGwId="g1"}, the page receives
                        // source "g1", target null, the device id, its name and "x".
                        val transfer = Bundle().apply {
                            putString("sourceGwId", source)
                            putString("targetGwId", target)
                            putString("dev_id", devId)
                            putString("dev_name", viewModel.deviceBean?.name)
                            putString(statusKey, status)
                        }
                        url.putExtras(transfer)
                        UrlRouter.execute(url)
                    }
                }
            } catch (e: Exception) {
                // Failures are logged; no navigation takes place.
                L.e(logTag, e.message, e)
            }
        }
    }
}
