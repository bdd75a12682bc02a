package com.calverex.industry.microapp.ui.adpater.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a type the list does not show: an empty view that is never bound. */
class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
