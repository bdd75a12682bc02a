/*
 * Shows the user-defined location path of a device's asset on the industrial device detail page. b
 * gets the activity-scoped DeviceDetailViewModel, calls f().b with this cell at once, and then
 * observes assetIdLive. Each non-empty asset id triggers fetchLocation, which queries
 * DeviceBusinessService and calls f().b again whether the query succeeds or fails. locationPath is
 * the shared state: fetchLocation writes it, a reports whether it has visible text, and c copies
 * it into the view.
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
import androidx.lifecycle.ViewModelProvider

import com.calverex.industry.device.api.DeviceBusinessService
import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.industry.device.api.bean.AssetLocationBean
import com.calverex.industry.device_detail.R
import com.calverex.industry.device_detail.databinding.IndustryDetailItemDeviceInfoLocationBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

@ArcherCell
class DeviceLocationCell() : AbsBaseArcherCell() {

    lateinit var viewModel: DeviceDetailViewModel

    lateinit var dataBinding: IndustryDetailItemDeviceInfoLocationBinding

    private val TAG = "DeviceLocationCell"

    /**
     * Starts empty, so a returns false until a query succeeds with a non-blank path.
     */
    private var locationPath: String? = ""

    override suspend fun a(): Boolean {
        // Null, empty and whitespace-only paths all give false.
        return !locationPath.isNullOrBlank()
    }

    override fun b(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity)[(DeviceDetailViewModel::class.java)]
        // This first call happens before any location is known, while locationPath is still empty.
        f().b(this)

        //监听assetId，获取设备位置信息
        viewModel.assetIdLive.observe(context as LifecycleOwner, {
            if (it.isNotEmpty()) {
                fetchLocation(it)
            }
        })
    }

    private fun fetchLocation(assetId: String) {
        // If the service lookup yields null, no query runs and locationPath keeps its previous
        // value.
        val deviceService = MicroServiceManager.b()
            .a(DeviceBusinessService::class.java.name) as DeviceBusinessService?
        deviceService?.queryAssetLocation(
            assetId,
            object : IIndustryDeviceDataCallback<AssetLocationBean> {
                override fun onSuccess(result: AssetLocationBean) {
                    // A null userDefinedPath is accepted and makes a return false.
                    locationPath = result.userDefinedPath
                    f().b(this@DeviceLocationCell)
                }

                // An error leaves locationPath unchanged, so a path from an earlier asset id stays
                // in place, yet f().b is still called.
                override fun onError(errorCode: String, errorMsg: String) {
                    f().b(this@DeviceLocationCell)
                }
            },
        )
    }

    override fun c(view: View): IThingBaseData? {
        dataBinding = IndustryDetailItemDeviceInfoLocationBinding.bind(view)

        dataBinding.tvLocation.text = locationPath

        return null
    }

    override fun d(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.industry_detail_item_device_info_location, parent, false)
    }

    /**
     * This method and the lifecycle overrides below are empty, so locationPath changes only
     * through the assetIdLive observer.
     */
    override fun e(savedInstanceState: Bundle) {
    }

    override fun onStop() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
    }
}
