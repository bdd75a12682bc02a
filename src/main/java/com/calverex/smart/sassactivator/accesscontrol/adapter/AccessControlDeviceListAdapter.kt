/*
 * RecyclerView adapter that shows each VisibleEntranceProductBean in data as a row with its icon,
 * loaded from the icon URI, and its product name. onCreateViewHolder inflates the row and attaches
 * one click listener per holder. When the row is tapped, that listener reads the holder's current
 * position and passes it to onItemClickListener.
 */
package com.calverex.smart.sassactivator.accesscontrol.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceProductBean

class AccessControlDeviceListAdapter(
    val data: MutableList<VisibleEntranceProductBean> = mutableListOf(),
) : RecyclerView.Adapter<AccessControlDeviceListAdapter.VH>() {

    interface OnItemClickListener {
        fun onItemClick(adapter: AccessControlDeviceListAdapter?, view: View?, position: Int)
    }

    /**
     * Must be assigned before any row is tapped, otherwise the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClickListener: OnItemClickListener

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): VH {
                val layoutInflater = LayoutInflater.from(parent.context)
                return VH(
                    layoutInflater.inflate(R.layout.r, parent, false)
                )
            }
        }
    }

    private fun bindItemClick(viewHolder: VH?) {
        viewHolder ?: return
        viewHolder.itemView.setOnClickListener { view: View? ->
            val position: Int = viewHolder.bindingAdapterPosition
            // The position is read at click time so it stays correct after items move, and
            // NO_POSITION occurs while a removal or layout is pending.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClickListener.onItemClick(
                this@AccessControlDeviceListAdapter,
                viewHolder.itemView,
                position
            )
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val instance = data[position]
        val itemView = holder.itemView
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.c)
        val textView: TextView = itemView.findViewById(R.id.G)
        imageView.setImageURI(instance.icon)
        textView.text = instance.productName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The listener is set once here, not in onBindViewHolder, so recycled rows keep a single
        // listener.
        val vh = VH.create(parent)
        bindItemClick(vh)
        return vh
    }


}
