/*
 * The adapter keeps its own copy of the rows and, in init, attaches an ItemTouchHelper to the
 * given RecyclerView. That helper allows only vertical drags and no swipes. Dragging works only
 * while sortMode is on. Each drag step swaps two rows and tells the listener, and the remove
 * button reports a click with the row's position and bean. setSortMode rebinds every row so that
 * the remove buttons show or hide.
 */
package com.calverex.smart.message.base.adapter.line

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.bean.line.LinePushDeviceBean
import java.util.Collections

/**
 * Rows of the pushed devices; each has a remove button, hidden while the list is being sorted. In
 * sort mode a long press drags a row to a new place, and each step is reported to the listener.
 */
class LineDeviceManagerAdapter(private val context: Context, recyclerView: RecyclerView) :
    RecyclerView.Adapter<LineDeviceManagerAdapter.Holder>() {

    /**
     * The host gets remove clicks through onItemClick and each drag step through onItemMoved.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, pos: Int, dataBean: LinePushDeviceBean)

        fun onItemMoved(from: Int, to: Int)
    }

    /**
     * This holds a copy made by setData, so swaps during a drag never touch the caller's list.
     */
    private var data: MutableList<LinePushDeviceBean> = mutableListOf()
    private var sortMode = false
    private var listener: OnItemClickListener? = null

    init {
        // Drag directions are UP and DOWN only; the swipe mask is 0, so swiping is off.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // This is read at each touch, so switching sort mode takes effect on the next long
            // press.
            override fun isLongPressDragEnabled() = sortMode

            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                val fromPos = from.bindingAdapterPosition
                val toPos = to.bindingAdapterPosition
                // Steps are swaps, so they compose: (0,1) then (1,2) carries the row at 0 to 2. A
                // listener has to apply the same swaps in order to keep its list matching.
                Collections.swap(data, fromPos, toPos)
                notifyItemMoved(fromPos, toPos)
                listener?.onItemMoved(fromPos, toPos)
                return true
            }

            // This is never reached, because no swipe direction is enabled.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        }).attachToRecyclerView(recyclerView)
    }

    fun setData(list: List<LinePushDeviceBean>) {
        data = list.toMutableList()
        notifyDataSetChanged()
    }

    fun setSortMode(sort: Boolean) {
        sortMode = sort
        // Every row is rebound because the remove button's visibility depends on sortMode.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_line_device, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.name.text = bean.name
        holder.remove.visibility = if (sortMode) View.GONE else View.VISIBLE
        // The position is read when the click happens, so it reflects moves made after binding,
        // and it is NO_POSITION if the row has gone. The bean is the one captured at bind time.
        holder.remove.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition, bean) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_line_device_name)
        val remove: TextView = view.findViewById(R.id.tv_line_device_remove)
    }
}
