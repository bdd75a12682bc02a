/*
 * Lists the names of the spaces in the public spaces list, one text row each, and reports a tapped
 * row's adapter position to an optional listener.
 */
package com.calverex.industry.asset.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.asset.R
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace

class SubAssetAdapter(private val context: Context) :
    RecyclerView.Adapter<SubAssetAdapter.SubAssetHolder>() {
    /**
     * Mutable and public; callers must notify the adapter themselves after changing it.
     */
    val spaces = arrayListOf<IMiddlewareSpace>()
    private var clickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return spaces.size
    }

    override fun onBindViewHolder(holder: SubAssetHolder, position: Int) {
        val space = spaces[position]
        holder.nameView.text = space.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubAssetHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.e, parent, false)
        val holder = SubAssetHolder(view)
        view.setOnClickListener {
            // The position is passed on unchecked, so a listener may receive
            // RecyclerView.NO_POSITION (-1) during a pending layout and must range-check it before
            // indexing spaces.
            clickListener?.invoke(holder.adapterPosition)
        }
        return holder
    }

    class SubAssetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.e)
    }
}
