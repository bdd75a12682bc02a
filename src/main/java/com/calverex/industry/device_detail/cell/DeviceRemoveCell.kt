/*
 * Renders a tappable row in the device detail list that asks the shared DeviceDetailViewModel to
 * remove the current device. b fetches the activity-scoped view model, then calls f().b with this
 * cell once right away and again on every removeState change. a decides visibility from the loaded
 * device and the DEVICE_UNBIND permission, d inflates the row, and c binds it and wires the click.
 * a and c read viewModel, so b must run before them or the lateinit field throws.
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
import com.calverex.industry.device_detail.R
import com.calverex.industry.device_detail.databinding.IndustryDetailItemDeviceRemoveBinding
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.industry.permissions.api.UserPermissionsUtil
import com.calverex.industry.permissions.api.bean.UserPermissionsEnum
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

@ArcherCell
class DeviceRemoveCell : AbsBaseArcherCell() {

    private val tag: String = "DeviceRemoveCell"
    /**
     * Assigned in c each time a view is bound; reading it before c has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: IndustryDetailItemDeviceRemoveBinding
    lateinit var viewModel: DeviceDetailViewModel

    override fun e(savedInstanceState: Bundle) {

    }

    override fun b(context: Context?) {
        // The cast throws ClassCastException unless the context is an AppCompatActivity; scoping
        // to the activity gives every cell of that activity that does this lookup the same
        // DeviceDetailViewModel instance.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)

        // LiveData also delivers an already-set removeState to a new observer once the owner is
        // started, so this call and the observer below can both run.
        f().b(this)

        // Refresh the cell whenever the remove state changes
        viewModel.removeState.observe(context as LifecycleOwner) {
            f().b(this)
        }
    }

    override fun onResume() {

    }

    // Shown only when a device is loaded and the user may unbind it
    override suspend fun a(): Boolean {
        // A null deviceBean means no device is loaded, so the method returns before the permission
        // lookup.
        if (viewModel.deviceBean == null) return false

        // Either a missing device or a false permission result hides the cell; the true argument
        // is passed through to isPermitted unchanged.
        if (!UserPermissionsUtil.isPermitted(
                UserPermissionsEnum.DEVICE_UNBIND, true
            )
        )
            return false

        return true
    }

    override fun d(parent: ViewGroup): View? =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.industry_detail_item_device_remove, parent, false)

    override fun c(view: View): IThingBaseData? {
        // The binding is rebuilt from the given view on every call, replacing any earlier one.
        dataBinding = IndustryDetailItemDeviceRemoveBinding.bind(view)

        // The whole row is the tap target, and the inflated view's context, not the one given to
        // b, goes to removeDevice.
        dataBinding.root.setOnClickListener {
            viewModel.removeDevice(view.context)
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
