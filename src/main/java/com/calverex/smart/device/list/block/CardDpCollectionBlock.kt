package com.calverex.smart.device.list.block

import com.calverex.smart.homepage.api.BaseLogicBlockEx

/**
 * dp 集合事件
 *
 */
internal class CardDpCollectionBlock protected constructor() : BaseLogicBlockEx(null, null)
