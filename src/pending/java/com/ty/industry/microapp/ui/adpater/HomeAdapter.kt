/*
 * Builds a fixed three-row home list: a micro-app pager row, a section title bar and a web pager
 * row, with the row type picked from the position in getItemViewType and its holder built in
 * onCreateViewHolder. The section's title and icon live in adapter fields. setSectionTitle writes
 * them and then requests a payload rebind of position 1, so only the title bar refreshes. The
 * pager rows receive the activity so that their nested ViewPager2 adapters can host fragments.
 */
package com.ty.industry.microapp.ui.adpater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ty.industry.microapp.R
import com.ty.industry.microapp.ui.adpater.viewholder.MicroAppViewHolder
import com.ty.industry.microapp.ui.adpater.viewholder.SectionViewHolder
import com.ty.industry.microapp.ui.adpater.viewholder.WebViewHolder

/**
 * 首页
 */
internal class HomeAdapter(private val context: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Starts empty, and an empty title stops a plain bind from filling the section row. For
     * example, before any setSectionTitle call the bar is never touched.
     */
    private var sectionTitle: String = ""
    private var sectionIcon: String? = null

    companion object {
        /**
         * 微应用布局
         */
        private const val VIEW_TYPE_MICRO_APP = 0

        /**
         * 标题栏
         */
        private const val VIEW_TYPE_SECTION = 1

        /**
         * WEB
         */
        private const val VIEW_TYPE_WEB_VIEW = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The activity is handed on so that the holder's ViewPager2 can build a
            // FragmentStateAdapter on it.
            VIEW_TYPE_MICRO_APP -> MicroAppViewHolder(
                inflater.inflate(R.layout.industry_home_item_micro_app, parent, false), context
            )

            VIEW_TYPE_SECTION -> SectionViewHolder(
                inflater.inflate(R.layout.industry_home_item_section, parent, false)
            )

            else -> WebViewHolder(
                inflater.inflate(R.layout.industry_home_item_web, parent, false), context
            )
        }
    }

    /**
     * A plain bind passes an empty payload list, which fills the section row from the stored
     * fields once a title was set; only the section row is ever filled, by a plain bind or a
     * Bundle payload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>
    ) {
        // && binds tighter than ||, so this reads ((no payload and title set) or Bundle payload)
        // and holder is a section row. For example, after setSectionTitle("A", null) the Bundle
        // payload reaches position 1 and fills it, while positions 0 and 2 fail the holder check.
        if ((payloads.isEmpty() && sectionTitle.isNotEmpty() || payloads.firstOrNull() is Bundle) && holder is SectionViewHolder) {
            holder.setSectionTitle(sectionTitle, sectionIcon)
        }
    }

    /**
     * Both fields must be written before the notify, because the rebind reads them.
     */
    fun setSectionTitle(title: String, icon: String?) {
        sectionTitle = title
        sectionIcon = icon
        //利用payload直接通知第2个条目刷新title
        notifyItemChanged(1, Bundle())
    }


    override fun getItemCount(): Int {
        // Fixed at 3 and must agree with the positions mapped in getItemViewType.
        return 3
    }


    override fun getItemViewType(position: Int): Int {
        // Any position beyond 2 yields -1, and onCreateViewHolder's else branch would turn that
        // into a web row.
        return when (position) {
            0 -> VIEW_TYPE_MICRO_APP
            1 -> VIEW_TYPE_SECTION
            2 -> VIEW_TYPE_WEB_VIEW
            else -> -1
        }
    }
}
