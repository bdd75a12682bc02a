/*
 * Stand-ins for the vendor home page's common logic blocks that HomePageCommonLogicRegistry registers:
 * plain blocks under their names, observing the activity's lifecycle.
 */
package com.calverex.smart.homepage.common.block.common

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.LogicContainer

class ConfigBlock(container: LogicContainer, activity: FragmentActivity) : BaseLogicBlock(activity, "home_config")

class DeviceLimitBlock(container: LogicContainer, activity: FragmentActivity) :
    BaseLogicBlock(activity, "home_device_limit")

class ScanBlock2(activity: FragmentActivity, resources: Resources) : BaseLogicBlock(activity, "home_scan")

class HomeActivatorBlock(activity: FragmentActivity) : BaseLogicBlock(activity, "home_activator")

class MeshRefreshBlock(activity: FragmentActivity) : BaseLogicBlock(activity, "home_mesh_refresh")

class HomeDataBlock2(activity: FragmentActivity, container: LogicContainer) : BaseLogicBlock(activity, "home_data")

class PrivacyAndLogOffLogic(container: LogicContainer, activity: FragmentActivity) :
    BaseLogicBlock(activity, "home_privacy_logoff")

class PersonalInfoBlock(activity: FragmentActivity) : BaseLogicBlock(activity, "home_personal_info")
