/*
 * A RecyclerView adapter that lists spaces with their sub-asset and device counts and tracks one
 * selected row. Callers fill the public spaces list themselves and then notify the adapter.
 * selectItem sets the selection, turns on details for that row, switches off the initial highlight
 * and rebinds every row. Row clicks are only reported through onItemClickListener; the adapter
 * never changes the selection on its own.
 */
package com.calverex.industry.device.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.device.R
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace

class SelectAssetAdapter(private val context: Context) : RecyclerView.Adapter<SelectAssetAdapter.SelectAssetViewHolder>() {
    val spaces: ArrayList<IMiddlewareSpace> = ArrayList()
    /**
     * -1 means nothing is selected; getSelectedSpace and refreshSelectedItem use any value of 0 or
     * more as an index into spaces.
     */
    var selectedPosition: Int = -1
    /**
     * Only compared with "space", which keeps the divider hidden even on the selected row with
     * details shown.
     */
    var viewType = ""
    var showDetails = false
    var defaultHighlight = true
    var onItemClickListener : ((position: Int)-> Unit)? = null

    fun getSelectedSpace(): IMiddlewareSpace? {
        if (selectedPosition >= 0) {
            return spaces[selectedPosition]
        }
        return null
    }

    override fun getItemCount(): Int {
        return spaces.size
    }

    fun refreshSelectedItem() {
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onBindViewHolder(holder: SelectAssetViewHolder, position: Int) {
        val space = spaces[position]
        holder.nameView.text = space.name
        holder.assetCountView.text = String.format(
            context.getString(R.string.industry_assets_count),
            space.currentSubNum
        )
        holder.deviceCountView.text = String.format(context.getString(R.string.industry_devices_count), space.currentDeviceNum)

        if (position == selectedPosition) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text_selected))
            holder.nameView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // The else branch resets both bold settings because recycled holders would otherwise
            // keep the selected look.
            holder.nameView.paint.isFakeBoldText = true
            if (showDetails) {
                holder.detailsView.visibility = View.VISIBLE
                holder.dividerView.visibility =
                    if (viewType == "space") View.GONE else View.VISIBLE
            } else {
                holder.detailsView.visibility = View.GONE
                holder.dividerView.visibility = View.GONE
            }
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text_normal))
            holder.nameView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.nameView.paint.isFakeBoldText = false
            holder.detailsView.visibility = View.GONE
            holder.dividerView.visibility = View.GONE
        }

        // Before selectItem, defaultHighlight is true, so every row gets item_bg_selected; after
        // selectItem(2), only row 2 does.
        if (defaultHighlight || position == selectedPosition) {
            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.item_bg_selected))
        } else {
            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.item_bg_unselected))
        }

        // Only the entry whose id is "all" hides its asset group.
        holder.assetGroup.visibility = if (space.id == "all") View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectAssetViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_asset, parent, false)
        val holder = SelectAssetViewHolder(view)

        view.setOnClickListener {
            onItemClickListener?.let {
                // adapterPosition is read at click time, so it follows row moves; it can be
                // NO_POSITION while the row is being removed, and that value is passed on
                // unchanged.
                it(holder.adapterPosition)
            }
        }
        return holder
    }

    fun selectItem(position: Int) {
        selectedPosition = position
        showDetails = true
        defaultHighlight = false
        // Every row is rebound because clearing defaultHighlight changes the background of all
        // rows, not just the old and new selection.
        notifyDataSetChanged()
    }

    class SelectAssetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val background: View = itemView.findViewById(R.id.layout_item)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val assetCountView: TextView = itemView.findViewById(R.id.tv_asset_count)
        val deviceCountView: TextView = itemView.findViewById(R.id.tv_device_count)
        val detailsView: View = itemView.findViewById(R.id.view_details)
        val dividerView: View = itemView.findViewById(R.id.view_divider)
        val assetGroup: Group = itemView.findViewById(R.id.group_asset)
    }
}
