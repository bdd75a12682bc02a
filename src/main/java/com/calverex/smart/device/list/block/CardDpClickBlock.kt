package com.calverex.smart.device.list.block

import com.calverex.smart.homepage.api.BaseLogicBlockEx

/**
 * dp 点击事件
 *
 */
internal class CardDpClickBlock protected constructor() : BaseLogicBlockEx(null, null)
