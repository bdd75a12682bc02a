package com.calverex.smart.homepage.block.common

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

/**
 * Observable block that sends Boolean values and keeps a private key next to its block name.
 */
class CommonBooleanBlock(
    lifecycleOwner: LifecycleOwner,
    blockName: String,
    private val key: String
) : ObservableBaseLogicBlock<Boolean>(lifecycleOwner, blockName)
