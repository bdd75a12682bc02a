package com.calverex.smart.device.list.block

import com.calverex.smart.homepage.api.BaseLogicBlockEx

/**
 * switch on 点击事件
 *
 */
internal class CardSwitchOnClickBlock protected constructor() : BaseLogicBlockEx(null, null)
