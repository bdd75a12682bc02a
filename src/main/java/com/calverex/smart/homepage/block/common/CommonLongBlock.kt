/*
 * Block whose dispatched values are Long, built with a lifecycle owner, a block name and a key.
 */
package com.calverex.smart.homepage.block.common

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

class CommonLongBlock(
    lifecycleOwner: LifecycleOwner,
    blockName: String,
    private val key: String
) : ObservableBaseLogicBlock<Long>(lifecycleOwner, blockName)
