/*
 * Binds a list of asset devices into rows that show a name, an id, an icon loaded from an image
 * host derived from the region host, and a colored online or offline status. Row clicks report the
 * adapter position through onItemClick. Long presses put the device id into the view's tag and
 * pass the view to onDeleteClickListener. During binding, single BLE devices take their online
 * flag from the SDK's local device cache, and that value is written back into the list item.
 */
package com.ty.industry.devices.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.ty.industry.R
import com.ty.industry.devices.bean.AssetDeviceBean

class DevicesAdapter : RecyclerView.Adapter<DevicesAdapter.DeviceHolder>() {
    /**
     * Every bind and click reads this backing list, so callers that change it must notify the
     * adapter themselves.
     */
    var list = ArrayList<AssetDeviceBean>()
    var onItemClick : ((Int) -> Unit)? = null
    /**
     * Must be assigned before the first long press, or the lateinit access throws.
     */
    lateinit var onDeleteClickListener : View.OnLongClickListener

    // Image CDN base URL built from the service host
    private val urlImageCdn: String = run {
        // The host needs at least two dot-separated labels, since split[1] is read below.
        val serviceHostUrl = IndustryNetworkManager.resolveRegionHost()
        val split = serviceHostUrl.split("\\.".toRegex()).toTypedArray()
        val url = StringBuilder("https://images.")
        // Two specific second labels are swapped for a fixed one, and every other host keeps its
        // labels unchanged.
        if (split[1] == "wgine" || split[1] == "tuya-inc") split[1] = "tuyacn"

        for (i in 1 until split.size) url.append(split[i] + ".")
        url.delete(url.length - 1, url.length)
        url.append("/").toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder {
        val itemView =
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.item_industry_layout_device,
                    parent,
                    false
                )

        val holder = DeviceHolder(itemView)
        // adapterPosition is read at click time, so it follows moves made after binding. While the
        // row is being removed or rebound it is NO_POSITION, and the tap is ignored.
        itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(position)
        }
        itemView.setOnLongClickListener {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener true
            val bean = list[position]
            // The tag is overwritten with the device id at press time, so the listener learns
            // which device to delete from the view it receives, and its return value becomes the
            // long-click result.
            it.tag = bean.deviceId
            onDeleteClickListener.onLongClick(it)
        }

        return holder
    }

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val bean = list[position]
        // Holds the bind-time position, which the long-click handler replaces with the device id.
        holder.itemView.tag = position

        holder.tvDeviceName.text = bean.deviceName
        holder.tvDeviceId.text = holder.itemView.context.getString(R.string.industry_device_id) + bean.deviceId
        holder.ivIcon.setImageURI(urlImageCdn + bean.icon)

        var deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(bean.deviceId)

        deviceBean?.let {
            // Only single BLE devices override the stored flag, and writing it into the list bean
            // keeps it for later binds; devices missing from the cache keep the server value.
            if (it.isSingleBle) {
                bean.online = it.isOnline
            }
        }

        val msg: SpannableStringBuilder

        // Both branches set the text color, status icon and mask visibility, so a recycled row
        // never keeps the previous device's state.
        if (bean.online) {
            msg = SpannableStringBuilder(holder.itemView.context.getString(R.string.industry_device_status_online))
            val foregroundColorSpan =
                ForegroundColorSpan(holder.itemView.resources.getColor(R.color.industry_green))
            msg.setSpan(foregroundColorSpan, 0, msg.length, SPAN_EXCLUSIVE_EXCLUSIVE)

            holder.tvOnline.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.industry_device_online_status_green,
                0,
                0,
                0
            )
            holder.vMask.visibility = View.GONE

        } else {
            msg = SpannableStringBuilder(holder.itemView.context.getString(R.string.industry_device_status_offline))
            val foregroundColorSpan =
                ForegroundColorSpan(holder.itemView.resources.getColor(R.color.industry_orange))
            msg.setSpan(foregroundColorSpan, 0, msg.length, SPAN_EXCLUSIVE_EXCLUSIVE)

            holder.tvOnline.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.industry_device_online_status_red,
                0,
                0,
                0
            )
            holder.vMask.visibility = View.VISIBLE
        }
        holder.tvOnline.text = msg
    }

    override fun getItemCount() = list.size

    inner class DeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDeviceName = itemView.findViewById<TextView>(R.id.tvDeviceName)
        val tvDeviceId = itemView.findViewById<TextView>(R.id.tvDeviceId)
        val ivIcon = itemView.findViewById<SimpleDraweeView>(R.id.ivIcon)
        val tvOnline = itemView.findViewById<TextView>(R.id.tvOnline)
        val vMask = itemView.findViewById<View>(R.id.vMask)
    }
}
