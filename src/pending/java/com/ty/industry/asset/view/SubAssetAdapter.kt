/*
 * Shows each asset's name in a row and passes a tap to onItemClick with the holder's adapter
 * position, read at click time. The list is a public field that callers replace or edit, and they
 * must notify the adapter themselves, since no notify call exists here.
 */
package com.ty.industry.asset.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ty.industry.asset.R
import com.ty.industry.base.bean.AssetBean

class SubAssetAdapter(val context: Context) : RecyclerView.Adapter<SubAssetAdapter.SubAssetHolder>() {
    var list: ArrayList<AssetBean> = ArrayList()
    var onItemClick: ((index: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubAssetHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sub_asset, parent, false)
        val holder = SubAssetHolder(view)
        view.setOnClickListener {
            onItemClick?.invoke(holder.adapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: SubAssetHolder, position: Int) {
        val asset = list[position]
        // Only the name is set for each item, so binding changes nothing else in a recycled row.
        holder.assetNameTv.text = asset.assetName
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class SubAssetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val assetNameTv = itemView.findViewById<TextView>(R.id.assetNameTv)
    }
}
