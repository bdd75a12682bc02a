/*
 * Shows a tappable device-detail row that is visible only when the device bean has bit 0x400 set
 * in baseAttribute, and records that choice under the key "industry_check_device_network" in a
 * shared view model. b must run before a or c, because it assigns the lateinit activity and view
 * model that both of them read. a decides and records visibility, d inflates the row, and c binds
 * the row. c also builds a UrlRouter request from "dev_network_check" and the device id on tap,
 * and passes the container and divider to applyCardBackground whenever itemVisibility changes.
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
import com.calverex.industry.device_detail.databinding.IndustryDetailItemDeviceNetCheckBinding
import com.calverex.industry.device_detail.utils.applyCardBackground
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell

@ArcherCell
class CheckNetworkCell : IArcherCell {

    lateinit var viewModel: DeviceDetailViewModel
    private lateinit var activity: AppCompatActivity

    lateinit var dataBinding: IndustryDetailItemDeviceNetCheckBinding
    /**
     * Keeps c from registering a second observer on the shared itemVisibility when it binds again;
     * later calls apply the latest value once instead.
     */
    private var visibilityObserved = false
    private val cellName = "CheckNetworkCell"

    /**
     * if the subDevice support the cell or not
     * */
    override suspend fun a(): Boolean {
        // A missing bean counts as unsupported, so the row is hidden rather than left in an
        // earlier state.
        val deviceBean = viewModel.getDeviceBean()
        if (deviceBean == null) {
            viewModel.setItemVisible("industry_check_device_network", false)
            return false
        }
        // Tests one bit: a baseAttribute of 0x401 masks to 0x400 and is supported, while 0x3FF
        // masks to 0 and is not.
        var supportsNetworkCheck = (deviceBean.baseAttribute and 0x400L) != 0L
        if (!supportsNetworkCheck) {
            viewModel.setItemVisible("industry_check_device_network", false)
            return false
        }
        // Every path through this method records a visibility value for the key; only the
        // supported path also calls setStateFlag(true).
        viewModel.setItemVisible("industry_check_device_network", true)
        viewModel.setStateFlag(true)
        return true
    }

    override fun b(context: Context?) {
        // The cast is unconditional, so a null or non-AppCompatActivity context throws here; the
        // activity is kept as the lifecycle owner for the observer in c.
        activity = context as AppCompatActivity
        // The provider is scoped to the activity, so all cells built with the same activity share
        // this view model and its state.
        viewModel = ViewModelProvider(activity)[DeviceDetailViewModel::class.java]
    }

    override fun c(view: View): IThingBaseData? {
        dataBinding = IndustryDetailItemDeviceNetCheckBinding.bind(view)
        dataBinding.root.setOnClickListener {
            // devId is read at click time, so a tap before the id is known does nothing.
            val devId = viewModel.devId ?: return@setOnClickListener
            val uri = UrlRouter.g(view.getContext(), "dev_network_check")
                .c("devId", devId)
            UrlRouter.d(uri)
        }

        if (!visibilityObserved) {
            visibilityObserved = true
            // The lambda reads the dataBinding field when it runs, so after a rebind it styles the
            // newest binding; it stays registered until the activity is destroyed.
            viewModel.itemVisibility.observe(activity, {
                it.applyCardBackground(activity,dataBinding.container,dataBinding.dividerLine,"industry_check_device_network")
            })
        } else {
            // A null current value skips styling for this bind.
            viewModel.itemVisibility.value?.applyCardBackground(activity,dataBinding.container,dataBinding.dividerLine,"industry_check_device_network")
        }
        return null
    }

    override fun d(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.industry_detail_item_device_net_check, parent, false)
    }

    override fun e(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStop() {
    }

}
