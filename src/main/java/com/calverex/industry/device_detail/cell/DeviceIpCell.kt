/*
 * Shows a device's IP address on the industrial device detail page and lets the user copy it. b
 * gets the activity-scoped DeviceDetailViewModel and requests the current device's details from
 * the device-info manager. The callback stores the LAN IP, or else the ip field, in ipAddress and
 * ipAvailable, then calls f().b with this cell. a returns ipAvailable, and c fills the bound views
 * from ipAddress, so both read what that callback wrote. The copy button opens a confirm dialog
 * whose confirm action puts ipAddress on the clipboard.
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
import com.calverex.industry.device_detail.databinding.IndustryDetailItemDeviceInfoIpBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device.info.sdk.ThingDeviceInfoKit
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.StringUtils
import com.calverex.utilscore.ui.ThingToastUtil

/**
 * DeviceIpCell.
 * 工业版设备详情页IP卡片
 */
@ArcherCell
class DeviceIpCell() : AbsBaseArcherCell() {

    /**
     * Assigned in b; reading it before b runs throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DeviceDetailViewModel

    /**
     * Assigned again in c each time a view is bound.
     */
    lateinit var dataBinding: IndustryDetailItemDeviceInfoIpBinding

    /**
     * Starts false and becomes true only when the detail callback finds a non-blank address; a
     * returns it unchanged.
     */
    private var ipAvailable = false
    private var ipAddress = ""

    override suspend fun a(): Boolean {
        return ipAvailable
    }

    override fun b(context: Context?) {
        // The cast requires an AppCompatActivity context, otherwise it throws ClassCastException;
        // scoping to the activity gives every caller with that activity the same view model
        // instance.
        viewModel = ViewModelProvider(context as AppCompatActivity)[(DeviceDetailViewModel::class.java)]
        loadDeviceIp()
    }

    private fun loadDeviceIp() {
        // With no deviceBean no request is made, and the cell keeps its initial false and empty
        // state.
        viewModel.deviceBean?.let { device ->
            val serviceByInterface = ThingDeviceInfoKit.getNewDeviceDetailInfoManager()
            serviceByInterface.getDeviceDetailInfo(
                device.devId,
                object : DeviceDetailInfoCallback {
                    override fun onDeviceDetailInfoResult(deviceDetailInfo: DeviceDetailInfo?) {
                        // A null result changes neither field and does not call f().b.
                        deviceDetailInfo?.let { deviceDetailInfo ->
                            // Prefer the LAN IP, fall back to the public IP
                            deviceDetailInfo?.lanIp?.let { ip ->
                                if (!ip.isNullOrBlank()) {
                                    ipAvailable = true
                                    ipAddress = ip
                                    f().b(this@DeviceIpCell)
                                    // Because let is inline, this return leaves
                                    // onDeviceDetailInfoResult itself, so the ip field is not
                                    // checked once a LAN IP has been taken.
                                    return
                                }
                            }

                            deviceDetailInfo?.ip?.let { ip ->
                                if (!ip.isNullOrBlank()) {
                                    ipAvailable = true
                                    ipAddress = ip
                                    f().b(this@DeviceIpCell)
                                    return
                                }
                            }

                            // When both addresses are null or blank the fields are reset, and
                            // f().b is not called on this path.
                            ipAvailable = false
                            ipAddress = ""
                        }
                    }
                },
            )
        }
    }

    override fun c(view: View): IThingBaseData? {

        dataBinding = IndustryDetailItemDeviceInfoIpBinding.bind(view)
        var deviceIp = view.context.getString(R.string.thing_ip_addr)
        // Appends a full-width colon only when the resource text has neither an ASCII nor a
        // full-width colon; for example "IP" becomes "IP：", while "IP:" is left as it is.
        if (!deviceIp.contains(":") && !deviceIp.contains("：")) {
            deviceIp = "$deviceIp："
        }
        dataBinding.tvIpTitle.text = deviceIp
        dataBinding.tvIpAddress.text = StringUtils.c(ipAddress)

        dataBinding.copyView.setOnClickListener {view ->
            showCopyDialog(view)
        }

        // No data object is produced; the views are filled directly above.
        return null
    }

    private fun showCopyDialog(view: View) {
        // The message is the show_ip_address_content resource formatted with ipAddress, so that
        // resource needs a matching format specifier; the confirm and cancel texts pair with the
        // listener methods below.
        FamilyDialogUtils.n(
            view.context,
            view.context.getString(R.string.show_ip_address_title),
            String.format(view.context.getString(R.string.show_ip_address_content), ipAddress),
            view.context.getString(R.string.copy_ip_address),
            view.context.getString(R.string.cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any): Boolean {
                    val cm =
                        view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The address serves both as the clip label and as the copied text.
                    var clipData = ClipData.newPlainText(ipAddress, ipAddress)
                    cm.setPrimaryClip(clipData)
                    ThingToastUtil.b(
                        MicroContext.b(),
                        view.context.getString(R.string.copy_success),
                    )
                    return true
                }

                // Cancel does nothing besides returning true, the same value onConfirm returns.
                override fun onCancel(o: Any): Boolean {
                    return true
                }
            },
        )
    }

    override fun d(parent: ViewGroup): View? {
        // attachToRoot is false, so parent only supplies layout params and the caller gets the
        // view unattached.
        return LayoutInflater.from(parent.context).inflate(R.layout.industry_detail_item_device_info_ip, parent, false)
    }

    /**
     * This method and the lifecycle overrides below have empty bodies, so ipAddress is never saved
     * or restored and exists only in memory.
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

    companion object
}
