/*
 * Supplies a one-page FragmentStateAdapter bound to the activity. Its only page is a new
 * MicroAppFragment, created when ViewPager2 asks for position 0.
 */
package com.ty.industry.microapp.ui.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ty.industry.microapp.ui.fragment.MicroAppFragment

/**
 * 微应用数据适配器
 */
internal class MicroAppPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        return MicroAppFragment()
    }

    override fun getItemCount(): Int {
        return 1
    }
}
