/*
 * Wraps a row view and forwards both inflation and binding to an UpdateDelegate.
 */
package com.calverex.smart.dpc.provider.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SimpleViewHolder<T>(itemView: View, private val delegate: UpdateDelegate<T>) :
    RecyclerView.ViewHolder(itemView) {
    fun bindItem(position: Int, data: T) {
        delegate.onBindItem(position, itemView, data)
    }

    /**
     * Runs once per holder at construction, before any bindItem call.
     */
    init {
        delegate.viewInflated(itemView)
    }
}
