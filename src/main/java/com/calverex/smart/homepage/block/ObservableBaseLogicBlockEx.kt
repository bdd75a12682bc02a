/*
 * Generic block on top of BaseLogicBlockEx. On owner destroy it runs the parent's handling first
 * and then drops its dispatcher reference.
 */
package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlockEx

abstract class   ObservableBaseLogicBlockEx<T> constructor(
    lifecycleOwner: LifecycleOwner?,
    blockName: String?
) : BaseLogicBlockEx(lifecycleOwner, blockName) {

    private var dispatcher: DataDispatcher? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispatcher = null
    }
}
