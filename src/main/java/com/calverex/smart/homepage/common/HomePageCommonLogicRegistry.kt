/*
 * Registers the common home page logic blocks with the home common logic service as a side effect
 * of construction. HomeCommonLogicContainer builds one in each onCreate and keeps no reference to
 * it. Every block gets the activity, and four of them also receive the container, whose
 * LogicContainer role is removeFromAutoStart.
 */
package com.calverex.smart.homepage.common

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.common.block.common.ConfigBlock
import com.calverex.smart.homepage.common.block.common.DeviceLimitBlock
import com.calverex.smart.homepage.common.block.common.HomeActivatorBlock
import com.calverex.smart.homepage.common.block.common.HomeDataBlock2
import com.calverex.smart.homepage.common.block.common.MeshRefreshBlock
import com.calverex.smart.homepage.common.block.common.PersonalInfoBlock
import com.calverex.smart.homepage.common.block.common.PrivacyAndLogOffLogic
import com.calverex.smart.homepage.common.block.common.ScanBlock2
import com.calverex.smart.homepage.common.block.common.family.HomeFamilyBlock2
import com.calverex.smart.homepage.common.block.common.family.HomeNoFamilyBlock2

/**
 * 注册普通首页逻辑Block
 */
class HomePageCommonLogicRegistry(
    activity: FragmentActivity,
    container: LogicContainer
) {

    /**
     * When serviceOf returns null, no block is created or registered. Otherwise all ten are passed
     * to registerBlock in the order written.
     */
    init {
        serviceOf(AbsHomeCommonLogicService::class)?.let { service ->
            service.registerBlock(ConfigBlock(container, activity))
            service.registerBlock(DeviceLimitBlock(container, activity))
            // ScanBlock2 is the one block given the activity's resources in addition to the
            // activity itself.
            service.registerBlock(ScanBlock2(activity, activity.resources))
            service.registerBlock(HomeActivatorBlock(activity))
            service.registerBlock(MeshRefreshBlock(activity))
            service.registerBlock(HomeDataBlock2(activity, container))
            service.registerBlock(PrivacyAndLogOffLogic(container, activity))
            service.registerBlock(HomeFamilyBlock2(activity))
            service.registerBlock(HomeNoFamilyBlock2(activity))
            service.registerBlock(PersonalInfoBlock(activity))
        }
    }
}
