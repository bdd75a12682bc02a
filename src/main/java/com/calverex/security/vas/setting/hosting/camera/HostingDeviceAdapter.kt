/*
 * Binds the hosting rows: odd row types become plain text headers, and even ones become
 * checkboxes. A listener decides whether a check is allowed, hears each accepted change and
 * receives edit taps on headers. Check changes are written back into each row's device bean.
 */
package com.calverex.security.vas.setting.hosting.camera

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.vas.R
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean

/**
 * Headers (types 1 and 3) and devices (2 and 4). Selectable, a device's box hosts it when the quota allows;
 * otherwise a header offers to edit its devices.
 */
class HostingDeviceAdapter(private val selectable: Boolean, val data: ArrayList<HostingMutableDeviceBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CheckedChangeListener {
        fun onCheckedChanged(type: Int, isChecked: Boolean, position: Int)

        fun canCheck(type: Int): Boolean

        fun onEditClick(type: Int)
    }

    /**
     * Without a listener, every check is allowed and headers do nothing when tapped.
     */
    private var listener: CheckedChangeListener? = null

    fun setCheckedChangeListener(l: CheckedChangeListener) {
        listener = l
    }

    /**
     * The list passed to the constructor is refilled in place, so outside holders of data see the
     * change. The views are not told to redraw.
     */
    fun setNewData(list: List<HostingMutableDeviceBean>?) {
        data.clear()
        if (list != null) data.addAll(list)
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = data[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(if (viewType % 2 == 1) TextView(parent.context) else CheckBox(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = data[position]
        val view = holder.itemView
        if (view is CheckBox) {
            // The old listener is cleared first, so setting isChecked on a recycled box does not
            // report a change.
            view.setOnCheckedChangeListener(null)
            view.text = row.name
            // State 1 shows as checked, and a row with no device bean shows unchecked.
            view.isChecked = row.deviceBean?.state == 1
            view.isEnabled = selectable
            view.setOnCheckedChangeListener { _, checked ->
                val adapterPosition = holder.bindingAdapterPosition
                // A refused check rebinds the row, which shows the stored state again and leaves
                // the quota untouched.
                if (checked && listener?.canCheck(row.itemType) == false) {
                    notifyItemChanged(adapterPosition)
                } else if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The row's bean is updated, so later binds and saves see the new state.
                    row.deviceBean?.state = if (checked) 1 else 0
                    listener?.onCheckedChanged(row.itemType, checked, adapterPosition)
                }
            }
        } else if (view is TextView) {
            // Header 1 shows the camera count, and any other header shows the sensor count.
            val used = if (row.itemType == 1) row.cameraUsed else row.sensorUsed
            view.text = if (selectable) row.name else view.context.getString(R.string.vas_hosting_edit, row.name, used)
            // Headers are tappable only when the list is not selectable.
            view.setOnClickListener(if (selectable) null else View.OnClickListener { listener?.onEditClick(row.itemType) })
        }
    }
}
