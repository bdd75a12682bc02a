/*
 * Abstract logic block that passes its owner and name to BaseLogicBlock.
 */
package com.calverex.smart.homepage.api

import androidx.lifecycle.LifecycleOwner

abstract class BaseLogicBlockEx(lifecycleOwner: LifecycleOwner?, blockName: String?) :
    BaseLogicBlock(lifecycleOwner, blockName)
