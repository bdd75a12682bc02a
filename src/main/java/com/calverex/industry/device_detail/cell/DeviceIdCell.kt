/*
 * Shows the current device's id in a detail row. Tapping the copy button puts the id on the
 * clipboard and then calls ThingToastUtil.b with the copy-success string. b must run first,
 * because it assigns the activity-scoped DeviceDetailViewModel that c reads. d inflates the row
 * layout and c binds it. The id is read once per call to c, so the text and the copy action
 * reflect the bean at bind time, not any later change.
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
import com.calverex.industry.device_detail.databinding.IndustryDetailItemDeviceInfoIdBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.utilscore.ui.ThingToastUtil

@ArcherCell
class DeviceIdCell : IArcherCell {

    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: IndustryDetailItemDeviceInfoIdBinding
    private val cellName = "DeviceIdCell"

    override fun b(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
    }

    override fun c(view: View): IThingBaseData? {
        // The empty default means that when no bean is present, the check below leaves the text
        // view untouched.
        var deviceId: String? = ""
        val deviceBean = viewModel.getDeviceBean()
        if (deviceBean != null) {
            deviceId = deviceBean.devId
        }

        dataBinding = IndustryDetailItemDeviceInfoIdBinding.bind(view)
        // A null or empty id keeps whatever text the view already had, so a view bound again can
        // still show an earlier id.
        if (!deviceId.isNullOrEmpty()) dataBinding.deviceIdText.text = deviceId
        dataBinding.copyButton.setOnClickListener {
            // The lambda captures the id read above, so a tap copies that value even if the bean
            // changes later, and copies an empty string when no bean was found.
            copyDeviceId(deviceId, it)
        }
        return null
    }

    override fun d(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.industry_detail_item_device_info_id, parent, false)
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

    private fun copyDeviceId(deviceId: String?, view: View) {
        // The cast assumes that the button's context returns a ClipboardManager for
        // CLIPBOARD_SERVICE.
        val clipboardManager: ClipboardManager =
            view.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The id serves as both the clip's label and its text.
        val clipData: ClipData = ClipData.newPlainText(deviceId, deviceId)
        // This replaces whatever the primary clip held before.
        clipboardManager.setPrimaryClip(clipData)
        // The toast context comes from MicroContext.b(), while the message text is resolved from
        // the view's context.
        ThingToastUtil.b(
            MicroContext.b(),
            view.getContext().getString(R.string.industry_detail_copy_success)
        )
    }
}
