package com.calverex.smart.device.list.block

import com.calverex.smart.homepage.api.BaseLogicBlockEx

/**
 * switch 点击事件
 *
 */
internal class CardSwitchClickBlock protected constructor() : BaseLogicBlockEx(null, null)
