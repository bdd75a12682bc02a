/*
 * Single-page FragmentPagerAdapter that returns the same BaseFragment for every request, so a
 * ViewPager using it shows exactly that one page.
 */
package com.calverex.smart.sassactivator.accesscontrol.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calverex.stencil.base.fragment.BaseFragment

class ProgressAndResultAdapter(
    fragmentManager: FragmentManager,
    private val fragment: BaseFragment
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragment
    }

    override fun getCount(): Int {
        return 1
    }


}
