/*
 * Group filter that holds a mutable list of sub-filters, starting with just the group category
 * filter.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.GroupBean

internal class GroupFilterImpl : IDeviceFilter<GroupBean> {

    private val filters: ArrayList<IDeviceFilter<GroupBean>> = arrayListOf(
        GroupCategoryFilter()
    )

}
