package com.calverex.smart.device.list.block

import com.calverex.smart.homepage.api.BaseLogicBlockEx

/**
 * switch off 点击事件
 *
 */
internal class CardSwitchOffClickBlock protected constructor() : BaseLogicBlockEx(null, null)
