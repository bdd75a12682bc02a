/*
 * Shows ProjectInfo entries as title rows that display regionName, and updateData swaps in a new
 * list and rebinds every row. Each holder shows its divider only on the first row. A tap on a
 * title goes to the OnCenterActionListener with that row's position.
 */
package com.calverex.industry.account.activity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.ProjectInfo

class CenterTemplateOneAdapter constructor(onAction: OnCenterActionListener) :
    RecyclerView.Adapter<CenterTemplateOneAdapter.ItemViewHolder>() {

    private val actionListener = onAction


    /**
     * Starts empty, so getItemCount returns 0 until updateData supplies a list. The list passed in
     * is stored by reference, not copied.
     */
    private var items: List<ProjectInfo> = ArrayList()



    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position, actionListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return ItemViewHolder(inflater.inflate(R.layout.E, parent, false))
    }

    /**
     * A null argument keeps the current list but still triggers a full rebind.
     */
    fun updateData(data: List<ProjectInfo>?) {
        if (null != data) {
            this.items = data
        }
        notifyDataSetChanged()
    }



    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: AppCompatTextView = itemView.findViewById(R.id.H0)
        private val divider: View = itemView.findViewById(R.id.q1)



        fun bind(projectInfo: ProjectInfo, position: Int, itemAction: OnCenterActionListener) {
            titleView.setText(projectInfo.regionName)

            // Holders are recycled, so both branches set the divider's visibility. Otherwise a
            // reused first-row holder would keep showing it.
            if (position == 0) {
                divider.setVisibility(View.VISIBLE)
            } else {
                divider.setVisibility(View.GONE)
            }

            // The listener reports the position captured at bind time, and each bind replaces the
            // previous listener.
            titleView.setOnClickListener { view: View? -> itemAction.onPositionSelected(position) }
        }
    }




}
