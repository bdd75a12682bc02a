/*
 * Builds a vertical list of tappable cells inside one RecyclerView row from a
 * VerticalCellStructure. bind clears the container and then adds one inflated cell per item
 * through addCell. addCell fills in the title, badge, icon and arrow, then sets a click that
 * routes the item through MicroAppRouterUtil with the holder's activity. Icons come from the
 * item's URL; when that URL is empty they come from a fixed table that maps links to drawables.
 */
package com.calverex.industry.microapp.ui.adpater.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.item.VerticalCellItem
import com.calverex.industry.microapp.core.bean.structure.VerticalCellStructure
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil
import com.calverex.smart.account.api.AbsIndustryCustomApiService
import com.calverex.smart.api.service.MicroServiceManager

class VerticalViewHolder(
    private val activity: FragmentActivity,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val cellContainer: LinearLayout = itemView.findViewById(R.id.cell_container)
    /**
     * Fallback icons keyed by the item's link. deviceManager and spaceManager share one drawable,
     * and a link that is not in the table gets no icon set.
     */
    private val iconByLink = linkedMapOf<String, Int>().apply {
        put("native://deviceManager", R.drawable.industry_account_ic_asset_management)
        put("native://spaceManager", R.drawable.industry_account_ic_asset_management)
        put("native://messageCenter", R.drawable.industry_account_ic_message)
        put("native://helpCenter", R.drawable.industry_account_ic_faq)
        put("native://moreMicroApp", R.drawable.industry_account_ic_more_micro_app)
    }

    fun bind(structure: VerticalCellStructure, showCellBadge: Boolean) {
        // The container is cleared first because rows are reused; without this, cells from an
        // earlier bind would remain and pile up.
        cellContainer.removeAllViews()
        if (structure.items.isNullOrEmpty()) {
            return
        }
        for (item in structure.items) {
            // Only the message-center cell receives the badge flag; every other cell is added with
            // its badge hidden.
            if (item.link == "native://messageCenter") {
                val service = MicroServiceManager.getInstance()
                    .findService(AbsIndustryCustomApiService::class.java.name) as AbsIndustryCustomApiService?
                if (service?.isCustomEnabled() == true) {
                    continue
                }
                addCell(item, showCellBadge)
            } else {
                addCell(item)
            }
        }
    }

    private fun addCell(item: VerticalCellItem, showBadge: Boolean = false) {
        // attachToRoot is false so the container's layout params apply, and the view is attached
        // exactly once by addView at the end.
        val root = LayoutInflater.from(itemView.context)
            .inflate(R.layout.item_vertical_cell, cellContainer, false)
        val titleView = root.findViewById<TextView>(R.id.tv_title)
        val iconView = root.findViewById<SimpleDraweeView>(R.id.iv_icon)
        val arrowView = root.findViewById<SimpleDraweeView>(R.id.iv_arrow)
        val badgeView = root.findViewById<TextView>(R.id.tv_badge)

        titleView.text = item.i18nNew
        if (showBadge) {
            badgeView.visibility = View.VISIBLE
        } else {
            badgeView.visibility = View.GONE
        }

        // 设置图标
        if (item.imgUrl.isEmpty()) {
            val resId = iconByLink[item.link]
            if (resId != null) {
                val uri = UriUtil.getUriForResourceId(resId)
                iconView.setImageURI(uri, null)
            }
        } else {
            iconView.setImageURI(item.imgUrl)
        }

        // 设置箭头
        if (item.arrowImageUrl.isEmpty()) {
            // An empty arrow URL falls back to the bundled right-arrow drawable.
            val uri = UriUtil.getUriForResourceId(R.drawable.industry_account_ic_arrow_right)
            arrowView.setImageURI(uri, null)
        } else {
            arrowView.setImageURI(item.arrowImageUrl)
        }

        root.setOnClickListener {
            this.onCellClick(item, this, it)
        }
        cellContainer.addView(root)
    }

    private fun onCellClick(item: VerticalCellItem, holder: VerticalViewHolder, view: View) {
        MicroAppRouterUtil.openItem(item, holder.activity)
    }
}
