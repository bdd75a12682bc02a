package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock

abstract class ObservableBaseLogicBlock<T> constructor(
    lifecycleOwner: LifecycleOwner?,
    blockName: String?
) : BaseLogicBlock(lifecycleOwner, blockName) {

    private var dispatcher: DataDispatcher? = null

    /**
     * Nothing is sent while no dispatcher is set, and that includes the time after destroy.
     */
    fun dispatchValue(any: T) {
        dispatcher?.dispatch(getBlockName(), any as Any)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cleared after the base teardown, so a destroyed block sends nothing.
        dispatcher = null
    }
}
