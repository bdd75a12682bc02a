package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock

/**
 * 首页跳转添加场景的逻辑块
 */
internal class AddSceneBlock(
    lifecycleOwner: LifecycleOwner
) : BaseLogicBlock(lifecycleOwner, "home_go_to_add_scene")
