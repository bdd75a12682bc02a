/*
 * Shows a list of assets and dims those whose permission is not ALL. Taps and long presses are
 * passed by adapter position to callbacks that the caller sets. Callers replace or edit list
 * directly and must notify the adapter themselves, because nothing here calls a notify method.
 */
package com.ty.industry.asset.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.ty.industry.asset.R
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.bean.AssetPermission
import com.ty.industry.base.util.IndUtils

class AssetAdapter(val context: Context) : RecyclerView.Adapter<AssetAdapter.AssetHolder>() {
    var list: ArrayList<AssetBean> = ArrayList()
    var onItemClick: ((index: Int) -> Unit)? = null
    var onItemLongClick: ((index: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_asset_manage, parent, false)
        val holder = AssetHolder(view)
        // The position is read at click time, so it follows later moves. It is
        // RecyclerView.NO_POSITION (-1) once the item has been removed; a tap then is ignored.
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(position)
        }
        view.setOnLongClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemLongClick?.invoke(position)
            // Returning true consumes the long press, so a normal click is not also delivered for
            // the same touch.
            true
        }
        // The shadow background is applied once for each inflated view, not on every bind.
        IndUtils.setShadowBackground(view)
        return holder
    }

    override fun onBindViewHolder(holder: AssetHolder, position: Int) {
        val asset = list[position]
        holder.assetNameTv.text = asset.assetName
        // Both branches set alpha on the container and on each direct child, so a recycled holder
        // never keeps the dimming of the item it showed before.
        if (asset.permission == AssetPermission.ALL) {
            holder.containerView.alpha = 1f
            holder.containerView.children.forEach {
                it.alpha = 1f
            }
        } else {
            holder.containerView.alpha = 0.6f
            holder.containerView.children.forEach {
                it.alpha = 0.6f
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class AssetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val containerView = itemView.findViewById<ViewGroup>(R.id.containerView)
        val assetNameTv = itemView.findViewById<TextView>(R.id.assetNameTv)
    }
}
