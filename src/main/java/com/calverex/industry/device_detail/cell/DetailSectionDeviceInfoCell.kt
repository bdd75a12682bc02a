/*
 * Renders a section header titled with the device-info string resource and always reports itself
 * as supported. b fetches the activity-scoped DeviceDetailViewModel and keeps the context, so it
 * must run before viewModel is read. d inflates the shared section layout. c then sets that view's
 * background and title, so it expects a view inflated by d, because the binding needs the layout's
 * sectionTitle view. The remaining lifecycle callbacks do nothing.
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
import com.calverex.industry.device_detail.databinding.IndustryDetailItemSectionBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.theme.ThingTheme

@ArcherCell
class DetailSectionDeviceInfoCell : IArcherCell {

    lateinit var viewModel: DeviceDetailViewModel
    private var context : Context ?= null
    lateinit var dataBinding: IndustryDetailItemSectionBinding
    private val cellName = "DetailSectionDeviceInfoCell"

    /**
     * if the subDevice support the cell or not
     * */
    override suspend fun a(): Boolean {
        // The result is an unconditional true, so this header is shown whatever the device data
        // is.
        return true
    }

    override fun b(context: Context?) {
        // This throws if the context is null or is not an AppCompatActivity.
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity)[DeviceDetailViewModel::class.java]
        this.context = context
        "onCreate$viewModel"
    }

    override fun c(view: View): IThingBaseData? {
        val context = view.context
        // The background is set on the root view itself from ThingTheme.b1, before the binding is
        // created.
        view.setBackgroundColor(ThingTheme.b1)
        dataBinding = IndustryDetailItemSectionBinding.bind(view)
        // The title is resolved through view.context rather than through the context field stored
        // in b.
        dataBinding.sectionTitle.setText(context.resources.getString(R.string.industry_detail_section_device_info))
        return null
    }

    override fun d(parent: ViewGroup): View? {
        // Passing attachToRoot false lets the parent supply layout params while leaving it to the
        // caller to add the view.
        return LayoutInflater.from(parent.context).inflate(R.layout.industry_detail_item_section, parent, false)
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
