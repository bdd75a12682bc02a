package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock

abstract class ObservableBaseLogicBlock<T> constructor(
    lifecycleOwner: LifecycleOwner?,
    blockName: String?
) : BaseLogicBlock(lifecycleOwner, blockName) {

    // Values go to the home common logic service, which hands them on by block name.
    private var dispatcher: DataDispatcher? = serviceOf(AbsHomeCommonLogicService::class)?.let { service ->
        object : DataDispatcher {
            override fun dispatch(blockName: String, value: Any) = service.sendValue(blockName, value)
        }
    }

    /**
     * Nothing is sent while no dispatcher is set: without the service, and after destroy.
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
