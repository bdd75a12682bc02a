/*
 * Decides whether the device detail page shows a network-settings item, binds that item's view,
 * and opens network settings for the current device when it is tapped. The host must call b first,
 * because it sets the lateinit activity and viewModel that a, c and the click handler read. c then
 * binds the view that d inflates. Visibility decisions go into the shared DeviceDetailViewModel
 * under the key industry_net_setting, and that view model's itemVisibility drives the card
 * styling.
 */
package com.calverex.industry.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.device_detail.R
import com.calverex.industry.device_detail.databinding.IndustryDetailItemDeviceNetSettingBinding
import com.calverex.industry.device_detail.utils.applyCardBackground
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService
import com.calverex.smart.device.net.usecase.api.service.IAbsNetSettingService
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * 网络配置
 */
@ArcherCell
internal class NetSettingCell : IArcherCell {
    lateinit var dataBinding: IndustryDetailItemDeviceNetSettingBinding
    /**
     * Stops c from registering a second itemVisibility observer when it runs again for a new view.
     * Once set, it stays true for the life of this cell.
     */
    private var visibilityObserved = false
    lateinit var viewModel: DeviceDetailViewModel
    private val tag = "NetSettingCell"
    private lateinit var activity: AppCompatActivity
    override suspend fun a(): Boolean {
        // With no device bean, a returns false, and also passes that same false into
        // setItemVisible so the item is hidden.
        val deviceBean = viewModel.deviceBean ?: return false.also {
            viewModel.setItemVisible("industry_net_setting", it)
        }
        // Network settings are only offered when attribute bit 0x1000 is set
        if ((deviceBean.devAttribute and 0x1000L) == 0L) {
            viewModel.setItemVisible("industry_net_setting", false)
            return false
        }
        // The item is shown only when PackConfig.a returns true for this key. Otherwise control
        // falls through to the hidden path below.
        if (PackConfig.a("open_device_network", true)) {
            viewModel.setItemVisible("industry_net_setting", true)
            // Only the visible path calls setStateFlag(true); OtherListCell reads stateFlag to
            // decide whether its divider is shown.
            viewModel.setStateFlag(true)
            return true
        }
        return false.also {
            viewModel.setItemVisible("industry_net_setting", it)
        }
    }

    override fun b(context: Context?) {
        // The cast throws if context is null or not an AppCompatActivity, so this cell only works
        // inside one.
        this.activity = context as AppCompatActivity
        // The view model is scoped to the activity, so every cell hosted by it gets the same
        // DeviceDetailViewModel instance and sees the others' flags.
        viewModel =
            ViewModelProvider(activity).get(DeviceDetailViewModel::class.java)
        L.e(tag, "onCreate$viewModel")
    }


    override fun c(view: View): IThingBaseData? {
        dataBinding = IndustryDetailItemDeviceNetSettingBinding.bind(view)
        dataBinding.root.setOnClickListener { onSettingClick(view) }
        if (!visibilityObserved) {
            visibilityObserved = true
            viewModel.itemVisibility.observe(activity) {
                // The lambda reads the dataBinding property rather than a captured binding, so it
                // styles whichever view was bound most recently.
                it.applyCardBackground(
                        activity,
                        dataBinding.container,
                        dataBinding.dividerLine,
                        "industry_net_setting"
                )
            }
        } else {
            // The existing observer does not redeliver an unchanged value, so the newly bound view
            // is styled here from the current value. Nothing happens if no value has been set yet.
            viewModel.itemVisibility.value?.applyCardBackground(
                    activity,
                    dataBinding.container,
                    dataBinding.dividerLine,
                    "industry_net_setting"
            )
        }
        return null
    }

    /**
     * attachToRoot is false, so the parent list adds the view itself.
     */
    override fun d(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.industry_detail_item_device_net_setting, parent, false)
    }

    override fun e(savedInstanceState: Bundle) {

    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    private fun onSettingClick(view: View) {
        val service: IAbsNetSettingService? =
            MicroServiceManager.b().a<AbsNetSettingService>("com.calverex.smart.device.net.AbsNetSettingService")
        val devId = viewModel.devId
        // If either the device id or the service is missing, the tap does nothing.
        if (devId != null && service != null) {
            val context = view.context
            service.d(context, devId, object : RouteCallBack {
                override fun onFail(code: Int, msg: String) {
                    // Only failures are logged, because the callback overrides onFail alone.
                    L.e(tag, "code=$code,msg=$msg")
                }

            })
        }
    }
}
