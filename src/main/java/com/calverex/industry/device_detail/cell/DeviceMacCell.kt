/*
 * Shows a device's MAC address with a copy button. In b() the cell gets the activity's
 * DeviceDetailViewModel and asks ThingDeviceInfoKit for the device's detail info; the callback
 * stores the result in hasMac and mac. a() reports hasMac, and c() writes mac into the bound view.
 * Because c() reads mac when the view is bound, a bind that happens before the callback arrives
 * shows an empty address.
 */
package com.calverex.industry.device_detail.cell

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.device_detail.R
import com.calverex.industry.device_detail.databinding.IndustryDetailItemDeviceInfoMacBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device.info.sdk.ThingDeviceInfoKit
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo
import com.calverex.utilscore.ui.ThingToastUtil

/**
 *
 * <p>
 *     描述:设备 Mac 地址 Cell
 * </p>
 *
 */
@ArcherCell
class DeviceMacCell : AbsBaseArcherCell() {
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: IndustryDetailItemDeviceInfoMacBinding
    /**
     * Stays false until a callback reports a non-blank MAC, and a blank result sets it back to
     * false.
     */
    private var hasMac: Boolean = false
    private var mac: String = ""

    override suspend fun a(): Boolean {
        return hasMac
    }

    override fun b(context: Context?) {
        // The context must be an AppCompatActivity or this cast throws ClassCastException; scoping
        // the ViewModel to the activity gives every cell of the screen the same instance.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java);
        fetchMacAddress()
    }

    private fun fetchMacAddress() {
        // With no device bean no request is sent, so hasMac stays false and mac stays empty.
        viewModel.getDeviceBean()?.let { deviceBean ->
            ThingDeviceInfoKit.getNewDeviceDetailInfoManager()
                .getDeviceDetailInfo(deviceBean.devId, object : DeviceDetailInfoCallback {
                    override fun onDeviceDetailInfoResult(deviceDetailInfo: DeviceDetailInfo?) {
                        // A null result leaves both fields as they were, while a non-null result
                        // with a blank MAC clears them.
                        deviceDetailInfo?.let {
                            // Only refresh the cell when a MAC address is available
                            if (!it.mac.isNullOrBlank()) {
                                hasMac = true
                                mac = it.mac
                                // Both fields are set before this call, so anything it triggers
                                // reads the new MAC.
                                this@DeviceMacCell.f().b(this@DeviceMacCell)
                            } else {
                                hasMac = false
                                mac = ""
                            }
                        }
                    }
                })
        }
    }

    override fun c(view: View): IThingBaseData? {
        dataBinding = IndustryDetailItemDeviceInfoMacBinding.bind(view);
        dataBinding.tvMac.text = mac;
        // The lambda reads mac when the button is clicked, not when the view is bound, and uses it
        // as both the clip label and the clip text.
        dataBinding.btnCopy.setOnClickListener { view ->
            val clipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(mac, mac)
            clipboardManager.setPrimaryClip(clipData)
            ThingToastUtil.b(MicroContext.b(), view.context.getString(R.string.copy_success))
        }
        return null;
    }

    override fun d(parent: ViewGroup): View? {
        // attachToRoot is false, so the parent only supplies layout params and the caller attaches
        // the view.
        return LayoutInflater.from(parent.context).inflate(R.layout.industry_detail_item_device_info_mac, parent, false);
    }

    override fun e(savedInstanceState: Bundle) {

    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStop() {
    }

    companion object
}
