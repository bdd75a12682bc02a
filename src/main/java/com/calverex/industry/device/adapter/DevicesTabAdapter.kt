/*
 * Shows one selectable tab per statistic dimension, each with a title, a count and a selected
 * state applied to the container and both texts. A submitted list is copied and diffed, with tabs
 * matched by statisticType. When a matched tab's content changes, DiffCallback builds a Bundle
 * payload holding only the fields to redraw. The payload bind applies that Bundle to the existing
 * views, or falls through to the full bind when there is no payload. Tab clicks report the bean
 * and the holder's current position, and each committed list reports whether it is empty.
 */
package com.calverex.industry.device.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.device.R
import com.calverex.industry.device.bean.DevicesTabBean

/**
 * 设备维度页签适配器
 *
 * 基于 [ListAdapter] 实现的页签展示组件, 支持维度切换与数量更新.
 */
class DevicesTabAdapter: ListAdapter<DevicesTabBean, DevicesTabAdapter.DevicesTabHolder>(DiffCallback()) {
    /**
     * Receives the clicked bean and the adapter position read at click time. That position can
     * differ from the bind position after moves, and can be RecyclerView.NO_POSITION when the
     * holder no longer maps to an item.
     */
    private var tabClickListener: ((DevicesTabBean, Int) -> Unit)? = null
    private var emptyStateListener: ((Boolean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicesTabHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_devices_tab, parent, false)
        return DevicesTabHolder(itemView)
    }

    override fun onBindViewHolder(holder: DevicesTabHolder, position: Int) {
        // The full bind sets every field, so it is the path for new rows and for changes with no
        // payload.
        val tabBean = currentList[position]
        holder.layout.isSelected = tabBean.selected
        holder.countView.isSelected = tabBean.selected
        holder.titleView.isSelected = tabBean.selected
        holder.countView.text = tabBean.total.toString()
        holder.titleView.text = tabBean.typeValue
        holder.itemView.setOnClickListener {
            tabClickListener?.invoke(tabBean, holder.adapterPosition)
        }
    }

    override fun onBindViewHolder(
        holder: DevicesTabHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        /**
         * 局部刷新逻辑
         *
         * 针对特定元数据（数量/标题/选中状态）进行按需更新, 避免不必要的全量重绘.
         */
        if (payloads.isEmpty()) {
            // The base overload forwards to the two-argument bind, giving a full redraw.
            super.onBindViewHolder(holder, position, payloads)
        }else {
            // Only the first payload is read. Each key present is applied, and views for absent
            // keys keep their current state.
            val bundle = payloads[0] as Bundle
            if (currentList.isEmpty()) return
            // Example: a Bundle with tag_count=5 and tag_value set changes the count text to 5 and
            // updates the title, leaving the selection untouched.
            if (bundle.containsKey(DiffCallback.TAG_COUNT)) {
                val newCount = bundle.getLong(DiffCallback.TAG_COUNT)
                holder.countView.text = newCount.toString()
            }
            if (bundle.containsKey(DiffCallback.TAG_VALUE)) {
                val newValue = bundle.getString(DiffCallback.TAG_VALUE)
                holder.titleView.text = newValue
            }
            if (bundle.containsKey(DiffCallback.TAG_SELECTED)) {
                val isSelected = bundle.getBoolean(DiffCallback.TAG_SELECTED)
                holder.layout.isSelected = isSelected
                holder.countView.isSelected = isSelected
                holder.titleView.isSelected = isSelected
            }

            // The listener from an earlier bind captured the old bean, so it is replaced here to
            // report the updated one.
            val tabBean = currentList[position]
            holder.itemView.setOnClickListener {
                tabClickListener?.invoke(tabBean, holder.adapterPosition)
            }
        }
    }

    /**
     * DiffUtil 回调实现类
     *
     * 用于计算页签项的差异, 并提供 [Payload][DiffUtil.ItemCallback.getChangePayload] 以支持局部刷新.
     */
    private class DiffCallback: DiffUtil.ItemCallback<DevicesTabBean>() {
        /**
         * Keys shared by getChangePayload and the payload bind, so both sides must use the same
         * strings.
         */
        companion object {
            const val TAG_VALUE = "tag_value"
            const val TAG_COUNT = "tag_count"
            const val TAG_SELECTED = "tag_selected_tab"
        }
        override fun areItemsTheSame(oldItem: DevicesTabBean, newItem: DevicesTabBean): Boolean {
            // A tab with a changed title, count or selection but the same statisticType is updated
            // in place rather than removed and reinserted.
            return oldItem.statisticType == newItem.statisticType
        }

        override fun areContentsTheSame(oldItem: DevicesTabBean, newItem: DevicesTabBean): Boolean {
            return oldItem == newItem
        }

        /**
         * Called only when areContentsTheSame is false. The first matching branch wins. A
         * selection change carries all three fields; otherwise the count with the title, or only
         * the title, is sent. Example: old {selected=false, total=3}, new {selected=true, total=5} gives
         * selected=true, count=5 and the title. If none of the three differ, super returns null
         * and the row gets a full bind.
         */
        override fun getChangePayload(oldItem: DevicesTabBean, newItem: DevicesTabBean): Any? {
            return when {
                oldItem.selected != newItem.selected -> {
                    Bundle().apply {
                        putBoolean(TAG_SELECTED, newItem.selected)
                        putLong(TAG_COUNT, newItem.total)
                        putString(TAG_VALUE, newItem.typeValue)
                    }
                }

                oldItem.total != newItem.total -> {
                    Bundle().apply {
                        putLong(TAG_COUNT, newItem.total)
                        putString(TAG_VALUE, newItem.typeValue)
                    }
                }

                oldItem.typeValue != newItem.typeValue -> {
                    Bundle().apply {
                        putString(TAG_VALUE, newItem.typeValue)
                    }
                }

                else -> super.getChangePayload(oldItem, newItem)
            }
        }
    }

    inner class DevicesTabHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.devices_tab_layout)
        val titleView: TextView = itemView.findViewById(R.id.tv_tab_title)
        val countView: TextView = itemView.findViewById(R.id.tv_tab_count)
    }

    fun setOnTabClickListener(tabClickListener: ((DevicesTabBean, Int) -> Unit)?) {
        this.tabClickListener = tabClickListener
    }

    /**
     * 注册空状态监听器
     *
     * 当页签集合为空时回调 true; 否则回调 false.
     */
    fun setOnEmptyStateListener(emptyStateListener: ((Boolean) -> Unit)?) {
        this.emptyStateListener = emptyStateListener
    }

    /**
     * 提交页签列表数据 (拷贝新列表)
     *
     * 创建列表副本后提交.
     */
    override fun submitList(list: MutableList<DevicesTabBean>?) {
        // Copying keeps the caller's later edits out of the adapter. It also makes a changed list
        // object that is submitted again get diffed rather than skipped.
        super.submitList(list?.toMutableList())
    }

    override fun onCurrentListChanged(
        previousList: MutableList<DevicesTabBean>,
        currentList: MutableList<DevicesTabBean>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Fires after every committed list, with true when no tabs remain. A listener registered
        // later waits for the next commit.
        emptyStateListener?.invoke(currentList.isEmpty())
    }
}
