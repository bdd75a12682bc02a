/*
 * Shows device search results with the same row layout as the device list, and reports taps and
 * emptiness through optional callbacks. A result set passed to submitList is copied and diffed
 * against the shown list in the background, with rows matched by id and compared by equals. Only
 * changed rows go through onBindViewHolder. Once a set is committed, onCurrentListChanged tells
 * the empty-state callback whether any results remain, for example false for three hits and true
 * for none.
 */
package com.calverex.industry.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.industry.base.util.IndUtils
import com.calverex.industry.device.R
import com.calverex.industry.middleware.space.bean.AllDeviceBean

/**
 * 设备搜索结果适配器
 *
 * 基于 [ListAdapter] 实现的设备搜索结果展示组件, 支持差异计算刷新搜索结果.
 */
class DeviceSearchAdapter: ListAdapter<AllDeviceBean, DeviceSearchAdapter.DeviceSearchHolder>(DiffCallback()) {
    private var itemClickListener: ((AllDeviceBean) -> Unit)? = null
    /**
     * A listener set after the last submit hears nothing until the next commit.
     */
    private var emptyStateListener: ((Boolean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceSearchHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device, parent, false)
        IndUtils.applyShadow(itemView)
        return DeviceSearchHolder(itemView)
    }

    override fun onBindViewHolder(holder: DeviceSearchHolder, position: Int) {
        // Keeps getItem from being called on an empty list.
        if (currentList.isEmpty()) return
        val deviceBean = getItem(position)
        holder.imageView.setImageURI(deviceBean.absoluteIconUrl)
        holder.nameView.text = deviceBean.name
        holder.offlineView.visibility =
            if (deviceBean.online) View.GONE else View.VISIBLE
        // A plain listener with no debounce, so every tap reaches the callback. It is replaced on
        // each bind so it reports the bean currently in the row.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(deviceBean)
        }
    }

    /**
     * DiffUtil 回调实现类
     *
     * 用于计算新旧数据集的差异, 判定条目是否唯一 (ID) 以及内容是否变更.
     */
    private class DiffCallback : DiffUtil.ItemCallback<AllDeviceBean>() {
        override fun areItemsTheSame(
            oldItem: AllDeviceBean,
            newItem: AllDeviceBean
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: AllDeviceBean,
            newItem: AllDeviceBean
        ): Boolean = oldItem == newItem
    }

    override fun onCurrentListChanged(
        previousList: MutableList<AllDeviceBean>,
        currentList: MutableList<AllDeviceBean>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        emptyStateListener?.invoke(currentList.isEmpty())
    }

    /**
     * 提交搜索结果列表
     *
     * 创建列表副本后提交, 并触发异步差异计算.
     */
    override fun submitList(list: MutableList<AllDeviceBean>?) {
        // Copying keeps the caller's later edits out of the adapter. It also makes a resubmitted,
        // changed list object get diffed rather than ignored as identical.
        super.submitList(list?.toMutableList())
    }

    inner class DeviceSearchHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.img_device)
        val nameView: TextView = itemView.findViewById(R.id.tv_device_name)
        val offlineView: TextView = itemView.findViewById(R.id.tv_offline)
    }

    fun setOnItemClickListener(itemClickListener: ((AllDeviceBean) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * 注册空状态监听器
     *
     * 当数据集为空时回调 true; 否则回调 false.
     */
    fun setOnEmptyStateListener(emptyStateListener: ((Boolean) -> Unit)?) {
        this.emptyStateListener = emptyStateListener
    }
}
