/*
 * Shows an ordered row of assets in which one selected entry is drawn in the theme color and in
 * bold. Every entry except the first has an arrow before it. setSelection marks a position, drops
 * all entries after it and then redraws the whole list. Taps are passed by adapter position to
 * onItemClick.
 */
package com.ty.industry.asset.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ty.industry.asset.R
import com.ty.industry.base.bean.AssetBean

class AssetIndexAdapter(val context: Context) : RecyclerView.Adapter<AssetIndexAdapter.AssetIndexHolder>() {
    var list = ArrayList<AssetBean>()
    /**
     * -1 means that no entry is highlighted, since no bound position can equal it.
     */
    var selectIndex = -1
    var onItemClick: ((index: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetIndexHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_asset_index, parent, false)
        val holder = AssetIndexHolder(view)
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(position)
        }

        return holder
    }

    override fun onBindViewHolder(holder: AssetIndexHolder, position: Int) {
        val asset = list[position]
        holder.nameTv.text = asset.assetName
        holder.arrowImg.visibility =
            if (position == 0) View.GONE else View.VISIBLE
        // Color, typeface and fake bold are set in both branches so that a recycled holder does
        // not keep the selection style of an earlier item.
        if (selectIndex == position) {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.industry_theme))
            holder.nameTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            holder.nameTv.paint.isFakeBoldText = true
        } else {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.industry_dark_a5))
            holder.nameTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.nameTv.paint.isFakeBoldText = false
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setSelection(position: Int) {
        selectIndex = position
        // Removal runs from the end down to position + 1. With 5 entries and position 2, indices 4
        // and then 3 are removed, leaving entries 0 to 2. A position at or past the last index
        // removes nothing.
        if (list.size - 1 >= position + 1) {
            for (i in list.size - 1 downTo position + 1) {
                list.removeAt(i)
            }
        }
        notifyDataSetChanged()
    }

    class AssetIndexHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val arrowImg = itemView.findViewById<ImageView>(R.id.arrowImg)
        val nameTv = itemView.findViewById<TextView>(R.id.nameTv)
    }
}
