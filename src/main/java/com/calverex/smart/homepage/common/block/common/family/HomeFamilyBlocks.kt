/*
 * Two logic blocks bound to an activity. They differ only in their block names: home_family and
 * home_no_family.
 */
package com.calverex.smart.homepage.common.block.common.family

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.homepage.api.BaseLogicBlock

class HomeFamilyBlock2(activity: FragmentActivity) : BaseLogicBlock(activity, "home_family")

class HomeNoFamilyBlock2(activity: FragmentActivity) : BaseLogicBlock(activity, "home_no_family")
