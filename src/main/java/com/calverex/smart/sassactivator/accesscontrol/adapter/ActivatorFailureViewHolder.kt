/*
 * View holder for a row showing a name. bind sets the text and a click listener that reports the
 * given position to an optional listener, and enables both views when the name matches string
 * resource p.
 */
package com.calverex.smart.sassactivator.accesscontrol.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.sassactivator.accesscontrol.R

class ActivatorFailureViewHolder(
    private val context: Context,
    private val item: View
) : RecyclerView.ViewHolder(item) {
    private val nameView: TextView
    private val actionView: TextView

    init {
        nameView = item.findViewById(R.id.G)
        actionView = item.findViewById(R.id.I)
    }

    fun bind(
        name: String,
        position: Int,
        l: OnItemClickListener?
    ) {
        nameView.text = name
        // The position is captured at bind time, so the row must be bound again if it moves.
        nameView.setOnClickListener(View.OnClickListener { view: View? ->
            l?.onItemClick(position)
        })
        if (name == context.getString(R.string.p)) {
            nameView.isEnabled = true
            actionView.isEnabled = true
        }
    }
}
