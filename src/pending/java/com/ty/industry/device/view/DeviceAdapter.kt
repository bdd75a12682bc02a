/*
 * Shows each asset device as a card with its icon, name and an offline label, and reports taps and
 * long presses on a card back to the owner through two callbacks. The holder created in
 * onCreateViewHolder resolves its position when clicked, so the callbacks receive the current list
 * entry even after rows move. Online state comes from the SDK's cached device for single BLE
 * devices and from the asset bean for all others. The list is read directly by binding and
 * counting, so its contents and the positions the adapter reports must stay in step.
 */
package com.ty.industry.device.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.ty.industry.base.bean.AssetDeviceBean
import com.ty.industry.base.util.IndUtils
import com.ty.industry.device.R

class DeviceAdapter : RecyclerView.Adapter<DeviceAdapter.DeviceHolder>() {
    var onItemClick: ((AssetDeviceBean) -> Unit)? = null
    var onItemLongClick: ((AssetDeviceBean) -> Unit)? = null
    var list: ArrayList<AssetDeviceBean> = arrayListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        val holder = DeviceHolder(view)
        // Looks up the position at click time rather than capturing it at creation, because one
        // holder is reused for many rows; NO_POSITION (a row being removed or not yet laid out) is
        // ignored.
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(list[position])
        }
        view.setOnLongClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemLongClick?.invoke(list[position])
            // Returning true consumes the long press, so a plain click does not also fire after
            // it.
            true
        }
        IndUtils.setShadowBackground(view)
        return holder
    }

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val deviceAssetBean = list[position]
        // The bean's icon is a path appended to the shared CDN prefix.
        holder.imgDevice.setImageURI(IndUtils.imgUrlCdn + deviceAssetBean.icon)
        holder.tvDeviceName.text = deviceAssetBean.deviceName
        // May be null when the SDK has not cached this device, and then the bean's own flag is
        // used.
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceAssetBean.deviceId)
        // Single BLE devices take their online state from the SDK's cached device
        val isOnline = if (deviceBean != null && deviceBean.isSingleBle) {
            deviceBean.isOnline
        } else {
            deviceAssetBean.online
        }
        // Set on every bind so a recycled holder never keeps the label from a previous row.
        holder.tvOffline.visibility = if (isOnline) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class DeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val containerView = itemView.findViewById<ViewGroup>(R.id.containerView)
        val imgDevice: SimpleDraweeView = itemView.findViewById(R.id.img_device)
        val tvDeviceName: TextView = itemView.findViewById(R.id.tv_device_name)
        val tvOffline: TextView = itemView.findViewById(R.id.tv_offline)
    }

}
