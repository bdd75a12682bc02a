/*
 * Binds SaaS beans to rows that show a logo, a name and a check icon, and reports row taps through
 * one callback. DiffCallback matches rows by oemSaasId. When only the selected flag changed, it
 * hands a Bundle payload to the three-argument onBindViewHolder, which toggles just the check icon
 * instead of rebinding the whole row.
 */
package com.calverex.industry.saas.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.industry.saas.R
import com.calverex.industry.saas.api.bean.SaasBean

class SaasSelectAdapter: ListAdapter<SaasBean, SaasSelectAdapter.SaasViewHolder>(DiffCallback()) {

    /** 点击监听 */
    private var listener: ((SaasBean, Int) -> Unit)? = null

    override fun submitList(list: List<SaasBean>?) {
        // 提交列表的副本，避免外部对原始列表的修改影响 ListAdapter
        super.submitList(list?.let { ArrayList(it) })
    }

    fun setListener(listener: ((SaasBean, position: Int) -> Unit)?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaasViewHolder {
        return SaasViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_saas_select,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SaasViewHolder, position: Int) {
        val bean = getItem(position)
        holder.logoView.setImageURI(bean.logo)
        holder.nameView.text = bean.saasName
        holder.checkIcon.isVisible = bean.selected
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, so it reflects moves made since binding rather
            // than the position passed to this bind.
            listener?.invoke(bean, holder.adapterPosition)
        }
    }

    /**
     * 带有更新范围的 adapter，通过 payloads 来更新变化区域
     */
    override fun onBindViewHolder(holder: SaasViewHolder, position: Int, payloads: List<Any>) {
        // 没有 payloads 就调用全量更新
        if (payloads.isEmpty()) {
            // The base implementation routes to the two-argument onBindViewHolder for a full bind.
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Only the first payload is read; it is the Bundle built in getChangePayload.
        val selected = (payloads[0] as Bundle).getBoolean("tag_selected_saas")
        // 只更新 checkIcon 的选中和隐藏状态
        if (currentList.isNotEmpty()) {
            holder.checkIcon.isVisible = selected
        }
    }

    /**
     * 按 oemSaasId 判断是否为同一项；只有选中状态变化时，通过 payload 做局部更新。
     */
    private class DiffCallback : DiffUtil.ItemCallback<SaasBean>() {
        override fun areItemsTheSame(oldItem: SaasBean, newItem: SaasBean): Boolean {
            return oldItem.oemSaasId == newItem.oemSaasId
        }

        override fun areContentsTheSame(oldItem: SaasBean, newItem: SaasBean): Boolean {
            // Relies on SaasBean's equals, so any difference it detects leads to a payload update
            // or a full rebind.
            return oldItem == newItem
        }

        /**
         * Example: item 5 going from selected to unselected yields a Bundle holding false, so only
         * its check icon hides; any other difference returns the default null and the row is fully
         * rebound.
         */
        override fun getChangePayload(oldItem: SaasBean, newItem: SaasBean): Any? {
            return if (oldItem.selected != newItem.selected) {
                Bundle().apply {
                    putBoolean("tag_selected_saas", newItem.selected)
                }
            } else {
                // 默认返回 null
                super.getChangePayload(oldItem, newItem)
            }
        }
    }

    /**
     * Looks up the three child views once per holder, so binding only sets values.
     */
    inner class SaasViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_saas_name)
        val checkIcon: ImageView = itemView.findViewById(R.id.iv_choose_saas)
        val logoView: SimpleDraweeView = itemView.findViewById(R.id.icon_saas)
    }

}
