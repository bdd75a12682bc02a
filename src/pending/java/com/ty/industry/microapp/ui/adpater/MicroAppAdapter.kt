/*
 * Shows a list of micro-app entries, each with a localized name and an icon, and reports taps
 * through the callback given to setOnMicroAppClick. New data enters through submitList, which
 * copies the caller's list before ListAdapter diffs it against the current one. Rows count as the
 * same entry when their entryId matches, and as unchanged when the beans are equal.
 */
package com.ty.industry.microapp.ui.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.android.common.utils.TuyaUtil
import com.ty.industry.microapp.R
import com.ty.industry.microapp.data.MicroAppBean

class MicroAppAdapter : ListAdapter<MicroAppBean, MicroAppAdapter.MicroAppViewHolder>(DiffCallback()) {
    /**
     * Stays null until setOnMicroAppClick is called, so taps do nothing before then.
     */
    private var onMicroAppClick: ((MicroAppBean) -> Unit)? = null

    fun setOnMicroAppClick(onMicroAppClick: (MicroAppBean) -> Unit) {
        this.onMicroAppClick = onMicroAppClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroAppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.industry_item_micro_app, parent, false)
        return MicroAppViewHolder(view)
    }

    override fun onBindViewHolder(holder: MicroAppViewHolder, position: Int) {
        // With an empty or null current list the bind returns at once and leaves the holder as it
        // was.
        if (currentList.isNullOrEmpty()) {
            return
        }
        val microApp = getItem(position)
        // TuyaUtil.isZh decides from the application context whether to show entryNameZh or
        // entryNameEn.
        holder.microAppName.text =
            if (TuyaUtil.isZh(TuyaUtil.getSystemApp().applicationContext)) {
                microApp.entryNameZh
            } else {
                microApp.entryNameEn
            }
        // A null icon leaves whatever image the view already shows.
        microApp.icon?.let { holder.microAppIcon.setImageURI(it) }

        // 设置点击事件
        holder.itemView.setOnClickListener {
            // The lambda captures the bean bound here, so the click reports that entry.
            onMicroAppClick?.invoke(microApp)
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun submitList(list: MutableList<MicroAppBean>?) {
        // The copy gives ListAdapter a new instance each time. It skips diffing when handed the
        // list it already holds, so resubmitting a list the caller had changed in place would
        // otherwise show no change.
        super.submitList(if (list != null) ArrayList(list) else null)
    }

    inner class MicroAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val microAppIcon: SimpleDraweeView = itemView.findViewById(R.id.item_micro_app_icon)
        val microAppName: TextView = itemView.findViewById(R.id.item_micro_app_name)
    }

    private class DiffCallback : DiffUtil.ItemCallback<MicroAppBean>() {
        override fun areItemsTheSame(oldItem: MicroAppBean, newItem: MicroAppBean): Boolean {
            // Identity is entryId alone, so two beans with the same id are treated as one row that
            // may have moved or changed.
            return oldItem.entryId == newItem.entryId
        }

        override fun areContentsTheSame(oldItem: MicroAppBean, newItem: MicroAppBean): Boolean {
            // Content uses equals. When it returns false for the same entryId, the row is rebound
            // rather than reinserted.
            return oldItem == newItem
        }
    }
}
