/*
 * Lists assets as selectable rows, each with a name and sub-asset and device counts, and forwards
 * the tapped position to onItemClick. Selection state lives in curPosition (-1 for none), isSelect
 * and isLight, and onBindViewHolder derives each row's styling from them. setSelection switches
 * the adapter from an all-light background to one where only the selected row is light, and
 * getSelectItem reads the entry back out. A row whose assetId is "all" is handled as an aggregate
 * entry with its sub-asset count hidden.
 */
package com.ty.industry.device.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.device.R

class SelectAssetAdapter(val context: Context) :
    RecyclerView.Adapter<SelectAssetAdapter.SelectAssetViewHolder>() {
    var list = arrayListOf<AssetBean>()
    /**
     * -1 means nothing is selected; getSelectItem and notifySelectItem both check for it.
     */
    var curPosition = -1
    var isSelect = false
    var onItemClick: ((Int) -> Unit)? = null
    /**
     * While true every row gets the light background; after setSelection only the selected row
     * does.
     */
    var isLight = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectAssetViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_asset, parent, false)
        val holder = SelectAssetViewHolder(view)
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(position)
        }
        return holder
    }

    /**
     * Every view property is set in both branches so that recycled holders never carry over
     * another row's styling.
     */
    override fun onBindViewHolder(holder: SelectAssetViewHolder, position: Int) {
        val assetBean = list[position]
        holder.nameTv.text = assetBean.assetName
        holder.assetsCountTv.text =
            String.format(context.getString(R.string.industry_assets_count), assetBean.subAssetNum)
        holder.devicesCountTv.text =
            String.format(context.getString(R.string.industry_devices_count), assetBean.deviceNum)

        if (position == curPosition) {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.industry_theme))
            holder.nameTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Fake bold is applied in addition to the bold typeface, and is cleared again for
            // unselected rows.
            holder.nameTv.paint.isFakeBoldText = true
            if (isSelect) {
                holder.indicatorView.visibility = View.VISIBLE
                // For example, with curPosition 2, isSelect true and row 2 having a null
                // subAssetNum and an assetId other than "all", the indicator shows but the counts
                // stay hidden; the "all" row always shows them.
                holder.infoLayout.visibility =
                    if (assetBean.subAssetNum == null && assetBean.assetId != "all") View.GONE else View.VISIBLE
            } else {
                holder.indicatorView.visibility = View.GONE
                holder.infoLayout.visibility = View.GONE
            }
        } else {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.industry_black))
            holder.nameTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.nameTv.paint.isFakeBoldText = false
            holder.indicatorView.visibility = View.GONE
            holder.infoLayout.visibility = View.GONE
        }

        if (isLight || position == curPosition) {
            holder.containerView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.industry_light_background
                )
            )
        } else {
            holder.containerView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.industry_white
                )
            )
        }

        // The "all" row hides its sub-asset group but keeps whatever else the info layout holds.
        holder.assetsGroup.visibility = if (assetBean.assetId == "all") View.GONE else View.VISIBLE

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Every row is rebound, because turning isLight off changes the background of every row and
     * the previously selected row must lose its highlight.
     */
    fun setSelection(position: Int) {
        curPosition = position
        isSelect = true
        isLight = false
        notifyDataSetChanged()
    }

    /**
     * Rebinds only the selected row, for example after its counts change, and does nothing when no
     * row is selected.
     */
    fun notifySelectItem() {
        if (curPosition >= 0)
            notifyItemChanged(curPosition)
    }

    fun getSelectItem(): AssetBean? {
        return if (curPosition >= 0) {
            list[curPosition]
        } else {
            null
        }
    }

    class SelectAssetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val containerView: View = itemView.findViewById(R.id.containerView)
        val nameTv: TextView = itemView.findViewById(R.id.name_tv)
        val assetsCountTv: TextView = itemView.findViewById(R.id.assets_count_tv)
        val devicesCountTv: TextView = itemView.findViewById(R.id.devices_count_tv)
        val indicatorView: View = itemView.findViewById(R.id.indicatorView)
        val infoLayout: View = itemView.findViewById(R.id.info_layout)
        val assetsGroup: Group = itemView.findViewById(R.id.assets_group)
    }
}
