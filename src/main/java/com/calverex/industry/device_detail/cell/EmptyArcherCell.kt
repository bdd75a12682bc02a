/*
 * Supplies a blank row for the device detail list. b looks up the activity-scoped
 * DeviceDetailViewModel and passes the tag and a string holding it to L.e. a always returns true,
 * so the row is always shown. d inflates industry_detail_item_empty, and c only stores its binding
 * and fills in no views. The remaining lifecycle overrides have empty bodies.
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
import com.calverex.industry.device_detail.databinding.IndustryDetailItemEmptyBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell

@ArcherCell
class EmptyArcherCell : IArcherCell {

    private val tag: String = "EmptyArcherCell"
    lateinit var binding: IndustryDetailItemEmptyBinding
    lateinit var viewModel: DeviceDetailViewModel
    override fun e(savedInstanceState: Bundle) {

    }

    override fun b(context: Context?) {
        // The cast throws ClassCastException unless the context is an AppCompatActivity.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(tag, "onCreate$viewModel")
    }

    override fun onResume() {

    }

    /**
     * The result does not depend on viewModel, so this row appears even when no device is loaded.
     */
    override suspend fun a(): Boolean {
        return true
    }

    override fun d(parent: ViewGroup): View? =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.industry_detail_item_empty, parent, false)

    override fun c(view: View): IThingBaseData? {
        // The binding is kept in the field, and null is returned because the row binds no data.
        binding = IndustryDetailItemEmptyBinding.bind(view)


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
