/*
 * Binds a banner structure to a ViewPager2 through one adapter that the holder creates once and
 * reuses on every bind. Style values go to the adapter first, then the item list is submitted and
 * the pager, indicator and container are wired with the item count. Swiping and the container's
 * handling are switched on only when there is more than one item.
 */
package com.calverex.industry.microapp.ui.adpater.viewholder

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.structure.BannerStructure
import com.calverex.industry.microapp.core.widget.banner.MicroAppBannerAdapter
import com.calverex.industry.microapp.core.widget.banner.MicroAppBannerConstraintLayout
import com.calverex.industry.microapp.core.widget.banner.MicroAppBannerIndicator

class BannerViewHolder(context:FragmentActivity, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val bannerContainer = itemView.findViewById<MicroAppBannerConstraintLayout>(R.id.a)
    private val bannerViewPager2: ViewPager2 = itemView.findViewById(R.id.c)
    private val indicator: MicroAppBannerIndicator = itemView.findViewById(R.id.b)
    /**
     * Built once per holder, so each bind replaces this adapter's list instead of creating a new
     * adapter.
     */
    private val adapter = MicroAppBannerAdapter(context)


    fun bind(structure: BannerStructure) {
        // When style is null, padding and ratio keep whatever an earlier bind set.
        structure.style?.run {
            adapter.padding = padding
            adapter.ratio = ratio
        }
        //banner 轮播图
        adapter.submitList(structure.items)
        bannerViewPager2.adapter = adapter
        bannerViewPager2.isUserInputEnabled = structure.items.size > 1
        // Jumps without animation to count × 1000: three items start at page 3000, far from page
        // 0, and an empty list starts at page 0.
        bannerViewPager2.setCurrentItem(structure.items.size * 1000, false)
        indicator.setup(bannerViewPager2, structure.items.size)
        bannerContainer.bindViewPager(bannerViewPager2, structure.items.size > 1)
    }
}
