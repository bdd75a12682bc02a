/*
 * Binds the pairing result list. Rows whose type equals TYPE_HEADER inflate the header layout and
 * get no further binding; every other row shows one device. A device counts as failed when its
 * errorCode is non-empty: a failed row shows its failure text and the feedback button, and gets no
 * room tags. Taps leave through three listeners that the host sets, and the host also replaces the
 * room and device lists.
 */
package com.calverex.smart.sassactivator.accesscontrol.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.ui.kit.bean.DevConfigFacadeBean
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.data.DeviceBaseBean
import com.calverex.smart.sassactivator.accesscontrol.data.RoomBaseBean

/**
 * The pairing result: a header, then one row per device with its name (tap to rename), its failure if any (with
 * a feedback button), and the home's rooms as tags; a tap on a tag puts the device in that room or takes it out.
 */
class DevConfigSuccessNewStyleAdapter(
    context: Context?,
    private var roomList: List<RoomBaseBean>,
    private var devConfigList: ArrayList<DevConfigFacadeBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onNameClick: ((TextView?, DevConfigFacadeBean) -> Unit)? = null
    private var onRoomClick: ((DeviceBaseBean?) -> Unit)? = null
    private var onFeedbackClick: ((String?, String?, String?) -> Unit)? = null

    /**
     * Neither list setter calls notifyDataSetChanged, so the caller must refresh the adapter for
     * the rows to change.
     */
    fun setRoomList(list: List<RoomBaseBean>) {
        roomList = list
    }

    fun setDevConfigList(list: ArrayList<DevConfigFacadeBean>) {
        devConfigList = list
    }

    fun setOnNameClickListener(l: (TextView?, DevConfigFacadeBean) -> Unit) {
        onNameClick = l
    }

    fun setOnRoomClickListener(l: (DeviceBaseBean?) -> Unit) {
        onRoomClick = l
    }

    fun setOnFeedbackClickListener(l: (String?, String?, String?) -> Unit) {
        onFeedbackClick = l
    }

    /**
     * The bean's own type field picks the layout, and onBindViewHolder checks the same field
     * against TYPE_HEADER.
     */
    override fun getItemViewType(position: Int) = devConfigList[position].type

    override fun getItemCount() = devConfigList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.item_dev_config_success_header else R.layout.item_dev_config_success
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = devConfigList[position]
        if (bean.type == TYPE_HEADER) return
        val item = holder.itemView
        val name = item.findViewById<TextView>(R.id.dev_name)
        name.text = bean.name
        name.setOnClickListener { onNameClick?.invoke(name, bean) }
        val failed = !TextUtils.isEmpty(bean.errorCode)
        // The status shows failStatus when it is set and the raw errorCode otherwise. A successful
        // row clears the text because its holder may be recycled from a failed row.
        item.findViewById<TextView>(R.id.dev_status).text = if (failed) bean.failStatus ?: bean.errorCode else ""
        item.findViewById<View>(R.id.dev_feedback).apply {
            visibility = if (failed) View.VISIBLE else View.GONE
            setOnClickListener { onFeedbackClick?.invoke(bean.devId, bean.devUUID, bean.name) }
        }
        val rooms = item.findViewById<LinearLayout>(R.id.dev_rooms)
        // Tags are cleared before the failure return, so a recycled holder never keeps the
        // previous device's tags and a failed row shows none.
        rooms.removeAllViews()
        if (failed) return
        roomList.forEach { room ->
            val inRoom = room.relationDevIds?.contains(bean.devId) == true
            rooms.addView(TextView(item.context).apply {
                text = room.name
                setPadding(16, 8, 16, 8)
                setBackgroundResource(if (inRoom) R.drawable.config_text_view_shape2 else R.drawable.config_text_view_shape)
                setTextColor(ContextCompat.getColor(item.context, if (inRoom) R.color.f else R.color.d))
                // The tap asks for the opposite state: a tag that shows the device in the room
                // sends checked false, meaning take it out. The tag itself is not restyled here.
                setOnClickListener { onRoomClick?.invoke(DeviceBaseBean(bean.devId, room.id, !inRoom)) }
            })
        }
    }

    companion object {
        const val TYPE_HEADER = 1
    }
}
