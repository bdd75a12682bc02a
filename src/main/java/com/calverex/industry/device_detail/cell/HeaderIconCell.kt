/*
 * Shows the device's icon at the top of the device detail list. b takes the activity-scoped
 * DeviceDetailViewModel, a always allows the row, and d inflates the header layout. c reads
 * deviceBean.iconUrl and loads it into ivIcon, or loads a bundled placeholder drawable when there
 * is no URL. c reads viewModel, so b must have run first.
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
import com.facebook.common.util.UriUtil
import com.calverex.industry.device_detail.R
import com.calverex.industry.device_detail.databinding.IndustryDetailItemHeaderIconBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell

@ArcherCell
class HeaderIconCell : IArcherCell {

    private val tag: String = "HeaderIconCell"
    lateinit var binding: IndustryDetailItemHeaderIconBinding
    lateinit var viewModel: DeviceDetailViewModel

    override fun e(savedInstanceState: Bundle) {

    }

    override fun b(context: Context?) {
        // The cast throws ClassCastException unless the context is an AppCompatActivity.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
    }

    override fun onResume() {

    }

    override suspend fun a(): Boolean {
        // Always true, so the header shows even with no device loaded; in that case c falls back
        // to the placeholder.
        return true
    }

    override fun d(parent: ViewGroup): View? =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.industry_detail_item_header_icon, parent, false)

    override fun c(view: View): IThingBaseData? {
        // A null deviceBean and a null iconUrl both collapse to "", so the check below handles one
        // empty case; for example, a null deviceBean gives url "" and the placeholder.
        var url = viewModel.deviceBean?.iconUrl ?: ""
        binding = IndustryDetailItemHeaderIconBinding.bind(view)
        // Fall back to the placeholder drawable when the device has no icon
        if (url.isNullOrEmpty()) {
            // getUriForResourceId turns the drawable id into a Uri, and its string form goes to
            // setImageURI the same way a remote URL would.
            binding.ivIcon.setImageURI(
                UriUtil.getUriForResourceId(R.drawable.industry_ic_device_placeholder)
                    .toString()
            )
        } else {
            // The URL is handed to setImageURI exactly as stored on the device bean.
            binding.ivIcon.setImageURI(url)
        }

        return null
    }


    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }
}
