/*
 * Binds the shared category filter base to GroupBean items.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.sdk.bean.GroupBean

internal class GroupCategoryFilter : CategoryFilter<GroupBean>()
