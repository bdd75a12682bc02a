/*
 * Shows custom header key/value pairs as RecyclerView rows, each with a delete icon. submitList
 * first hands the incoming list to HybridDebugUtils.loadHeaders and then submits a fresh copy to
 * ListAdapter for diffing. DiffCallback treats rows with the same key as the same item and
 * compares their contents with equals. A tap on a row's delete icon is passed to the listener
 * registered through setOnHeaderDeleteListener, which decides what to do with the header.
 */
package com.calverex.industry.devkit.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.devkit.R
import com.calverex.industry.devkit.bean.HybridCustomHeader
import com.calverex.industry.devkit.utils.HybridDebugUtils

class HybridCustomHeaderAdapter :
    ListAdapter<HybridCustomHeader, HybridCustomHeaderAdapter.CustomHeaderViewHolder>(
        DiffCallback()
    ) {
    private var mDeleteListener: OnHeaderDeleteListener? = null

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun submitList(list: List<HybridCustomHeader>?) {
        HybridDebugUtils.loadHeaders(list)
        // ListAdapter skips diffing when the exact same list object is submitted again. Copying
        // means a caller can change and resubmit its own list and still get an update. A null list
        // clears the rows.
        super.submitList(if (list != null) java.util.ArrayList<HybridCustomHeader>(list) else null)
    }

    override fun onBindViewHolder(holder: CustomHeaderViewHolder, position: Int) {
        // This guard makes a bind on an empty list leave the row untouched instead of calling
        // getItem.
        if (currentList.isNotEmpty()) {
            val header = getItem(position)
            holder.keyUi.text = "Key: " + header.key
            holder.valueUi.text = "Value: " + header.value
            // The listener field is read at click time, so a listener set after binding still
            // receives the event. Until one is set, clicks do nothing.
            holder.deleteUi.setOnClickListener(View.OnClickListener { _: View? ->
                if (mDeleteListener != null) {
                    mDeleteListener!!.onHeaderDelete(header)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomHeaderViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.b, parent, false)
        return CustomHeaderViewHolder(view)
    }

    fun setOnHeaderDeleteListener(listener: OnHeaderDeleteListener) {
        mDeleteListener = listener
    }

    private class DiffCallback : DiffUtil.ItemCallback<HybridCustomHeader>() {
        override fun areItemsTheSame(
            oldItem: HybridCustomHeader,
            newItem: HybridCustomHeader
        ): Boolean {
            // Two headers with equal keys count as the same row. A value change then shows as an
            // in-place content change, not as a remove followed by an insert.
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(
            oldItem: HybridCustomHeader,
            newItem: HybridCustomHeader
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class CustomHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val keyUi: TextView = itemView.findViewById(R.id.n)
        val valueUi: TextView = itemView.findViewById(R.id.o)
        val deleteUi: ImageView = itemView.findViewById(R.id.h)
    }

    interface OnHeaderDeleteListener {
        fun onHeaderDelete(customHeader: HybridCustomHeader)
    }
}
