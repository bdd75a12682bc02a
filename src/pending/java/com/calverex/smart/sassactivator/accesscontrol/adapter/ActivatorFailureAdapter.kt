/*
 * Shows a list of strings in a RecyclerView: rows are inflated and wrapped in an
 * ActivatorFailureViewHolder, and each bind passes the row's string, its position and the optional
 * click listener to the holder.
 */
package com.calverex.smart.sassactivator.accesscontrol.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.sassactivator.accesscontrol.R

class ActivatorFailureAdapter protected constructor() :
    ListAdapter<String, ActivatorFailureViewHolder>(object : DiffUtil.ItemCallback<String>() {
        /**
         * Identity and content are both plain string equality, so equal strings count as the same
         * item and duplicates are not told apart when the list changes.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }) {

    /**
     * Taken from the parent in onCreateViewHolder, which inflates with it.
     */
    private lateinit var context: Context

    private var listener: OnItemClickListener? = null

    /**
     * The listener may be null, and then the holder ignores clicks.
     */
    override fun onBindViewHolder(holder: ActivatorFailureViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, this.listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivatorFailureViewHolder {
        // Reset on every holder creation, so it always holds the most recent parent's context.
        this.context = parent.context
        val view: View =
            LayoutInflater.from(this.context).inflate(R.layout.o, parent, false)
        return ActivatorFailureViewHolder(this.context, view)
    }

}
