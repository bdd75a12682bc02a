/*
 * Renders a section header titled with the "other" string resource and always reports itself as
 * supported. b takes the activity-scoped DeviceDetailViewModel and stores the context, so it has
 * to run before viewModel is used. d inflates the same section layout that the device-info header
 * uses. c colors that inflated view and fills in its title, so it must receive a view whose layout
 * contains sectionTitle. The lifecycle callbacks below are empty.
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
class DetailSectionOtherCell : IArcherCell {

    lateinit var viewModel: DeviceDetailViewModel
    private var context : Context ?= null
    lateinit var dataBinding: IndustryDetailItemSectionBinding
    private val cellName = "DetailSectionOtherCell"

    /**
     * if the subDevice support the cell or not
     * */
    override suspend fun a(): Boolean {
        // Always true, so this header does not depend on any device attributes.
        return true
    }

    override fun b(context: Context?) {
        // A null context, or one that is not an AppCompatActivity, makes this cast throw.
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity)[DeviceDetailViewModel::class.java]
        this.context = context
        "onCreate$viewModel"
    }

    override fun c(view: View): IThingBaseData? {
        val context = view.context
        // The root view gets its background from ThingTheme.b1 directly, independent of the
        // binding.
        view.setBackgroundColor(ThingTheme.b1)
        dataBinding = IndustryDetailItemSectionBinding.bind(view)
        // The string comes from the view's own context, not from the field saved in b.
        dataBinding.sectionTitle.setText(context.resources.getString(R.string.industry_detail_section_other))
        return null
    }

    override fun d(parent: ViewGroup): View? {
        // The view is inflated with parent for layout params but is not attached, so adding it
        // stays with the caller.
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
