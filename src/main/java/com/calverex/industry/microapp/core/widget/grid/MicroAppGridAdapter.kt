/*
 * Shows BaseItem entries as grid cells. Each cell shows an image loaded from imgUrl and the
 * i18nNew text, and a tap sends the item and the host activity to MicroAppRouterUtil.openItem. The
 * cell layout is chosen for each new view holder from isPad() and the span count: spans 3 and 4
 * have their own layouts, and any other count uses a default one. Lists reach the grid through
 * submitList and are diffed with DiffCallback, which decides which cells are rebound.
 */
package com.calverex.industry.microapp.core.widget.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.industry.base.extension.isPad
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil

class MicroAppGridAdapter(
    private val context: FragmentActivity,
    private val spanCount: Int
) : ListAdapter<BaseItem, MicroAppGridAdapter.MicroAppGridViewHolder>(DiffCallback()) {

    /**
     * The list is copied because ListAdapter skips a submitted list that is the same instance as
     * its current one. With the copy, a caller that mutates its own list and submits it again
     * still gets a diff. Passing null clears the grid.
     */
    override fun submitList(list: List<BaseItem>?) {
        super.submitList(if (list != null) ArrayList(list) else null)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * inflate phone item layout
     */
    private fun inflateItemLayout(parent: ViewGroup): View {
        // Only 4 and 3 columns have dedicated phone layouts, so a span of 2 or 5 falls back to
        // microapp_grid_item.
        return when (spanCount) {
            4 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.microapp_grid_item_span_four, parent, false)
            }

            3 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.microapp_grid_item_span_three, parent, false)
            }

            else -> {
                LayoutInflater.from(parent.context).inflate(R.layout.microapp_grid_item, parent, false)
            }
        }
    }

    /**
     * inflate pad item layout
     */
    private fun inflatePadItemLayout(parent: ViewGroup): View {
        return when (spanCount) {
            4 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.microapp_grid_item_pad_span_four, parent, false)
            }

            // On a pad, a span of 3 reuses the phone three-column layout; only span 4 and the
            // default have pad-specific layouts.
            3 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.microapp_grid_item_span_three, parent, false)
            }

            else -> {
                LayoutInflater.from(parent.context).inflate(R.layout.microapp_grid_item_pad, parent, false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroAppGridViewHolder {
        val itemLayout: View = if (!isPad()) {
            inflateItemLayout(parent)
        } else {
            inflatePadItemLayout(parent)
        }
        return MicroAppGridViewHolder(itemLayout)
    }

    override fun onBindViewHolder(holder: MicroAppGridViewHolder, position: Int) {
        if (currentList.isNotEmpty()) {
            val item = getItem(position)
            holder.icon.setImageURI(item.imgUrl)
            holder.name.text = item.i18nNew
            // The listener captures the item bound here, so a recycled holder opens whichever item
            // it was most recently bound to.
            holder.itemView.setOnClickListener {
                MicroAppRouterUtil.openItem(item, context)
            }
        }
    }


    inner class MicroAppGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: SimpleDraweeView
        val name: TextView

        init {
            icon = itemView.findViewById(R.id.grid_item_icon)
            name = itemView.findViewById(R.id.grid_item_name)
        }
    }

    /**
     * Items count as the same when they are equal. Only imgUrl is compared for content, so among
     * equal items only an imgUrl change makes the diff rebind a cell.
     */
    private class DiffCallback : DiffUtil.ItemCallback<BaseItem>() {
        override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
            return oldItem.imgUrl == newItem.imgUrl
        }
    }


}
