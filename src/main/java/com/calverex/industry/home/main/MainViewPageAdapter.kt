/*
 * Supplies ViewPager2 with one fragment per bottom navigation entry; each page is built from the
 * page UI entry whose code matches that tab's menu value.
 */
package com.calverex.industry.home.main

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.industry.home.factory.PageUiFragmentFactory
import com.calverex.industry.microapp.data.BottomTabBean

/**
 * desc   : viewpager的数据
 */
class MainViewPageAdapter(
    activity: AppCompatActivity,
    private val bottomTabBean: BottomTabBean
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return bottomTabBean.bottomNavigation.size
    }

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 only asks for positions below getItemCount, so this lookup stays in range.
        val menu = bottomTabBean.bottomNavigation.get(position).menu
        // Exactly one match is required: if no entry or two entries carry the tab's menu code,
        // null is passed to the factory.
        val pageUi = bottomTabBean.pageUi.filter { menu == it.code }
            .let { if (it.size == 1) it.get(0) else null }
        return PageUiFragmentFactory.createPageUiFragment(pageUi)
    }

}
