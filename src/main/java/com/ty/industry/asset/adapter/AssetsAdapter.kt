/*
 * Shows a list of assets in a RecyclerView, with each row holding a name, an id label and an icon
 * chosen by whether the asset's permission is ALL. Callers pass in the list with setData, and the
 * adapter reads that list for every count, bind and click. Tapping a row opens AssetsActivity for
 * that asset. It passes along the asset's permission and a level one higher than the "assetLevel"
 * extra of the activity that hosts the list.
 */
package com.ty.industry.asset.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.R
import com.ty.industry.asset.AssetsActivity
import com.ty.industry.asset.enums.AssetPermission

class AssetsAdapter :RecyclerView.Adapter<AssetsAdapter.ViewHolder>(){

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView
        var ivAsset: ImageView
        val tvId : TextView

        init {
            tvName = itemView.findViewById(com.ty.industry.asset.R.id.tvName)
            ivAsset = itemView.findViewById(R.id.ivAsset)
            tvId = itemView.findViewById(R.id.tvId)
        }
    }

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private var data: ArrayList<AssetBean> = ArrayList()

    /**
     * Keeps the caller's list by reference and sends no change notification, so the caller has to
     * refresh the adapter after calling this.
     */
    fun setData(data: ArrayList<AssetBean>) {
        this.data = data
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_asset, parent, false)
        val viewHolder = ViewHolder(view)

        // The listener is attached once per holder, and the position is read when the click
        // happens, so it still matches after the holder is rebound to another row.
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.adapterPosition
            // The position is NO_POSITION while the row is being removed or laid out, and
            // returning early keeps it from being used as a list index.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val assetBean = data[position]
            // Takes the first two components of AssetBean, in declaration order.
            val (assetId, name) = assetBean
            // Opens the next level, one deeper than the level of the hosting activity
            AssetsActivity.launch(
                it.context,
                assetId,
                name,
                assetPermission = data[position].permission,
                assetLevel = it.context.let { context ->
                    val levelActivity = context as Activity
                    // Casts the context to Activity, which throws if the list is hosted outside an
                    // activity. For example, a host started with assetLevel 2 opens level 3, and a
                    // host without the extra reads 0 and opens level 1.
                    levelActivity.intent.getIntExtra(
                        "assetLevel",
                        0
                    ) + 1
                }
            )
        }


        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val name = data[position].assetName
        holder.tvName.text = name
        holder.tvId.text = holder.itemView.context.getString(com.ty.industry.asset.R.string.industry_asset_id) + data[position].assetId
        // ALL gets the _w icon, and any other permission value gets the _r icon.
        if (AssetPermission.ALL == data[position].permission) {
            holder.ivAsset.setImageResource(R.drawable.ic_industry_item_asset_w)
        } else {
            holder.ivAsset.setImageResource(R.drawable.ic_industry_item_asset_r)
        }
    }
}
