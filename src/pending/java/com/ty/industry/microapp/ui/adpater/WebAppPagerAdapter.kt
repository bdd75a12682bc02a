/*
 * Supplies a one-page FragmentStateAdapter bound to the activity. Its only page is a new
 * WebAppFragment, created when ViewPager2 first needs position 0.
 */
package com.ty.industry.microapp.ui.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ty.industry.microapp.ui.fragment.WebAppFragment

internal class WebAppPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        return WebAppFragment()
    }

    override fun getItemCount(): Int {
        return 1
    }
}
