/*
 * Shows the device name and lets the user rename it through an edit dialog. b() takes the starting
 * name from the device bean. It then observes deviceNameLive, so each non-null value replaces
 * deviceName and calls f().b again. c() writes deviceName into the view and sets the click handler
 * that opens the rename dialog. The open dialog is kept in a field so the rename callbacks and
 * onDestroy can close it.
 */
package com.calverex.industry.device_detail.cell

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.device_detail.R
import com.calverex.industry.device_detail.databinding.IndustryDetailItemDeviceInfoNameBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.industry.tools.widget.dialog.DialogHelperUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.utilscore.ui.ThingToastUtil

/**
 *
 * <p>
 *     描述: 设备名称 Cell
 * </p>
 *
 */
@ArcherCell
class DeviceNameCell : AbsBaseArcherCell() {
    private val tag = "DeviceNameCell"
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: IndustryDetailItemDeviceInfoNameBinding
    private var dialog: Dialog? = null
    /**
     * Stays empty until a non-empty bean name or a live value arrives, so the first bind can show
     * an empty label.
     */
    var deviceName = ""

    override fun b(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java);
        f().b(this)
        viewModel.run {
            var deviceBean = getDeviceBean()
            // A null bean or an empty bean name keeps the current value.
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.name)) {
                deviceName = deviceBean.name
            }
            // The activity is the lifecycle owner, so LiveData stops delivering once the activity
            // is destroyed, and null values are ignored.
            deviceNameLive.observe(context, Observer {
                it?.let {
                    deviceName = it
                    f().b(this@DeviceNameCell)
                }
            })
        }
    }

    override fun c(view: View): IThingBaseData? {
        dataBinding = IndustryDetailItemDeviceInfoNameBinding.bind(view);
        dataBinding.tvName.text = deviceName
        // Each bind sets a new listener on layoutName, which replaces the earlier one.
        addClickListener()
        return null;
    }

    override fun d(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.industry_detail_item_device_info_name, parent, false)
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
        // Closes any rename dialog still showing when the cell is destroyed.
        dismissDialog()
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

    private fun addClickListener() {
        val context = dataBinding.root.context
        dataBinding.layoutName.setOnClickListener {
            // Each click stores the newest dialog here, and only that one is closed by
            // dismissDialog.
            dialog = DialogHelperUtil.showEditDialog(
                context,
                R.string.rename_device,
                deviceName,
                { newName ->
                    viewModel.renameDevice(newName, {
                        // Success and failure each show their own message, then both close the
                        // dialog.
                        ThingToastUtil.b(
                            MicroContext.b(),
                            context.getString(R.string.rename_success)
                        )
                        dismissDialog()
                    }, {
                        ThingToastUtil.b(
                            MicroContext.b(),
                            context.getString(R.string.rename_failure)
                        )
                        dismissDialog()
                    })
                    false
                }
            )
        }
    }

    private fun dismissDialog() {
        // This skips a null or already hidden dialog, so the two rename callbacks and onDestroy
        // can all call it.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

}
