/*
 * Holds the first row of the home list and sets up its ViewPager2 once, at construction, with a
 * one-page MicroAppPagerAdapter on the activity. HomeAdapter binds nothing on this row, so the
 * pager and its fragment supply all of the row's content.
 */
package com.ty.industry.microapp.ui.adpater.viewholder

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ty.industry.microapp.R
import com.ty.industry.microapp.ui.adpater.MicroAppPagerAdapter

class MicroAppViewHolder(itemView: View, activity: FragmentActivity) : RecyclerView.ViewHolder(itemView) {
    init {
        val viewPager: ViewPager2 = itemView.findViewById(R.id.home_micro_app_viewpager2)
        // 设置 ViewPager2 的规格
        viewPager.offscreenPageLimit = 1
        // 设置 ViewPager2 的适配器
        val adapter = MicroAppPagerAdapter(activity)
        // A new adapter is created for each holder instance.
        viewPager.adapter = adapter
    }
}
