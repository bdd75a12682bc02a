/*
 * Declares an internal logic block whose constructor passes null for both base-class arguments.
 */
package com.calverex.smart.device.list.dp.ui

import com.calverex.smart.homepage.api.BaseLogicBlock

internal class LightCapability protected constructor() : BaseLogicBlock(null, null)
