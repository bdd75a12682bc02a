/*
 * Shows devices as rows with an icon, a name and an offline label, and reports taps, long presses
 * and emptiness through three optional callbacks. A list given to submitList is copied, and
 * ListAdapter diffs it against the shown list in the background. DiffCallback matches rows by id
 * and compares them with equals, so only changed rows are rebound through onBindViewHolder. When
 * the new list is committed, onCurrentListChanged reports whether it is empty.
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
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.util.IndUtils
import com.calverex.industry.device.R
import com.calverex.industry.middleware.space.bean.AllDeviceBean

/**
 * 设备列表适配器
 *
 * 基于 [ListAdapter] 实现的设备展示组件, 采用 DiffUtil 计算差异进行刷新.
 */
class DeviceListAdapter: ListAdapter<AllDeviceBean, DeviceListAdapter.DeviceListHolder>(DiffCallback()) {
    private var itemClickListener: ((AllDeviceBean) -> Unit)? = null
    private var itemLongClickListener: ((AllDeviceBean) -> Unit)? = null
    /**
     * Called after each committed list, with true when it is empty. A listener set after the last
     * submit hears nothing until the next one.
     */
    private var emptyStateListener: ((Boolean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device, parent, false)
        // Runs once per inflated row, not on each bind, because holders are reused.
        IndUtils.applyShadow(itemView)
        return DeviceListHolder(itemView)
    }

    override fun onBindViewHolder(holder: DeviceListHolder, position: Int) {
        // Keeps getItem from being called on an empty list.
        if (currentList.isEmpty()) return
        val deviceBean = getItem(position)
        holder.imageView.setImageURI(deviceBean.absoluteIconUrl)
        holder.nameView.text = deviceBean.name
        holder.offlineView.visibility = if (deviceBean.online) View.GONE else View.VISIBLE
        // Debounced, so rapid repeated taps do not each reach the callback. The listener is
        // replaced on every bind, so it reports the bean now shown in this row.
        holder.itemView.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                itemClickListener?.invoke(deviceBean)
            }
        })
        holder.itemView.setOnLongClickListener {
            itemLongClickListener?.invoke(deviceBean)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    /**
     * DiffUtil 回调实现类
     *
     * 用于计算新旧数据集的差异, 判定条目是否唯一 (ID) 以及内容是否变更.
     */
    private class DiffCallback : DiffUtil.ItemCallback<AllDeviceBean>() {
        /**
         * Example: old [id1, id2] and new [id2, id3] remove id1, keep id2 and insert id3. The kept
         * id2 is rebound only if equals reports a change.
         */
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
     * 提交列表数据 (拷贝新列表)
     *
     * 创建列表副本后提交, 并触发异步差异计算.
     */
    override fun submitList(list: MutableList<AllDeviceBean>?) {
        // Copying keeps the caller's later edits out of the adapter. It also makes a changed list
        // object that is submitted again get diffed, instead of being skipped as the same
        // reference.
        super.submitList(list?.toMutableList())
    }

    inner class DeviceListHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.img_device)
        val nameView: TextView = itemView.findViewById(R.id.tv_device_name)
        val offlineView: TextView = itemView.findViewById(R.id.tv_offline)
    }

    fun setOnItemClickListener(itemClickListener: ((AllDeviceBean) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    fun setOnItemLongClickListener(itemLongClickListener: ((AllDeviceBean) -> Unit)?) {
        this.itemLongClickListener = itemLongClickListener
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
