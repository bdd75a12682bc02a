package com.calverex.industry.device.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.industry.device.bean.DevicesTabBean
import com.calverex.industry.device.fragment.DeviceListFragment

/**
 * 设备列表页适配器
 *
 * 用于在 ViewPager2 中展示多个 [DeviceListFragment] 实例.
 *
 * @param fragment 父级 Fragment
 * @param tabList 设备统计维度集合
 * @param assetId 资产ID
 * @param spacePermission 空间权限
 **/
class DeviceViewPagerAdapter(
    fragment: Fragment,
    private val tabList: List<DevicesTabBean>,
    private val assetId: String?,
    private val spacePermission: String?
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabList.size

    /**
     * getItemId is not overridden, so pages are keyed by position. tabList must keep its order and
     * size while attached, or restored fragments land on the wrong tab.
     */
    override fun createFragment(position: Int): Fragment {
        return DeviceListFragment.newInstance(
            assetId, spacePermission,
            tabList[position].statisticType
        )
    }
}
