/*
 * Holds the web row of the home list and sets up its ViewPager2 once, in init, with a one-page
 * WebAppPagerAdapter on the activity. HomeAdapter's bind leaves this row alone, so the content
 * comes only from the pager's fragment.
 */
package com.ty.industry.microapp.ui.adpater.viewholder

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ty.industry.microapp.R
import com.ty.industry.microapp.ui.adpater.WebAppPagerAdapter

class WebViewHolder(itemView: View, activity: FragmentActivity) : RecyclerView.ViewHolder(itemView) {
    init {
        val viewPager: ViewPager2 = itemView.findViewById(R.id.home_web_app_viewpager2)
        // 设置 ViewPager2 的规格
        viewPager.offscreenPageLimit = 1
        // 设置 ViewPager2 的适配器
        val adapter = WebAppPagerAdapter(activity)
        // Each construction of this holder attaches a fresh pager adapter.
        viewPager.adapter = adapter
    }
}
