/*
 * Adds an always-visible list item to the device detail page whose divider line follows the shared
 * view model's stateFlag. b must run before c, because c reads the lateinit viewModel and activity
 * that b sets. c binds the view that d inflates. No other state is kept, and the lifecycle hooks
 * are empty.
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
import com.calverex.industry.device_detail.databinding.IndustryDetailItemOtherListBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell

/**
 * 其他项布局
 */
@ArcherCell
internal class OtherListCell : IArcherCell {
    lateinit var binding: IndustryDetailItemOtherListBinding
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var activity: AppCompatActivity
    private val tag = "OtherListCell"

    override suspend fun a(): Boolean {
        // Unconditionally true, so device data never hides this item.
        return true
    }

    override fun b(context: Context?) {
        // Throws if context is null or not an AppCompatActivity.
        activity = context as AppCompatActivity
        // Activity scope yields the same DeviceDetailViewModel instance that NetSettingCell writes
        // stateFlag into.
        viewModel = ViewModelProvider(activity).get(DeviceDetailViewModel::class.java)
    }

    override fun c(view: View): IThingBaseData? {
        binding = IndustryDetailItemOtherListBinding.bind(view)
        // The divider shows only while stateFlag is true, which NetSettingCell requests with
        // setStateFlag(true) when its item is visible.
        viewModel.stateFlag.observe(activity) {
            // GONE rather than INVISIBLE, so a hidden divider takes up no space in the layout.
            binding.divider.setVisibility(if (it) View.VISIBLE else View.GONE)
        }
        return null
    }

    override fun d(parent: ViewGroup): View? {
        // The view is inflated without attaching it, and the parent adds it.
        return LayoutInflater.from(parent.context).inflate(R.layout.industry_detail_item_other_list, parent, false)
    }

    override fun e(savedInstanceState: Bundle) {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

}
