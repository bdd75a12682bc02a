/*
 * Shows a list of MoreMicroApp rows, each either a section header or a tappable micro-app entry,
 * and chooses the holder from the row's integer type. Item rows load their icon from
 * itemBean.imgUrl into a Fresco SimpleDraweeView and open the app through MicroAppRouterUtil when
 * tapped. DiffCallback never matches two rows, so each submitted list replaces every row rather
 * than updating rows in place.
 */
package com.calverex.industry.microapp.ui.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil
import com.calverex.industry.microapp.data.MoreMicroApp
import com.calverex.industry.microapp.ui.adpater.viewholder.EmptyViewHolder

class MoreMicroAppAdapter(private val activity: FragmentActivity) :
    ListAdapter<MoreMicroApp, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * Returns the row's own type code. The range check and a null item give -1, which
     * onCreateViewHolder sends to the empty layout along with any other unknown code.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < 0 || position > itemCount - 1) return -1
        val structure = getItem(position) ?: return -1
        return structure.type
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (currentList.isEmpty()) return
        val structure = getItem(position)
        when (holder) {
            is ItemHolder -> {
                // An item row with no itemBean gets no new icon, text or click listener.
                val itemBean = structure.itemBean ?: return
                holder.icon.setImageURI(itemBean.imgUrl)
                holder.tvName.text = itemBean.i18nNew
                // The listener is set again on every bind, so a recycled holder opens the item it
                // now shows.
                holder.itemView.setOnClickListener { v -> onItemClick(itemBean, this, v) }
            }
            is SectionHolder -> holder.tvSection.text = structure.sectionBean?.getI18nNew()
        }
    }

    private fun onItemClick(itemBean: BaseItem, adapter: MoreMicroAppAdapter, view: View) {
        MicroAppRouterUtil.openItem(itemBean, adapter.activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MoreMicroApp.TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_more_micro_app, parent, false)
                ItemHolder(view)
            }
            MoreMicroApp.TYPE_SECTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_more_micro_app_section, parent, false)
                SectionHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }

        }
    }

    /**
     * Looks up the icon and name views once per holder, not on every bind.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: SimpleDraweeView = itemView.findViewById(R.id.grid_item_icon)
        val tvName: TextView = itemView.findViewById(R.id.grid_item_name)
    }

    inner class SectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSection: TextView = itemView.findViewById(R.id.tv_section_name)
    }

    /**
     * The copy gives ListAdapter a new list instance, so resubmitting the same list still triggers
     * a diff.
     */
    public override fun submitList(list: List<MoreMicroApp>?) {
        super.submitList(list?.let { ArrayList(it) })
    }


    /**
     * Both checks return false, so DiffUtil treats every old row as removed and every new row as
     * inserted, and the whole list rebinds on each submission.
     */
    private class DiffCallback : DiffUtil.ItemCallback<MoreMicroApp>() {
        override fun areItemsTheSame(oldItem: MoreMicroApp, newItem: MoreMicroApp): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: MoreMicroApp, newItem: MoreMicroApp): Boolean {
            return false
        }

    }
}
