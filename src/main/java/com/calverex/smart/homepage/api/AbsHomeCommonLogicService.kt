/*
 * Declares the service contract through which home logic blocks are registered, fed and watched,
 * all keyed by block name. BaseLogicBlock passes its own block name as the type to
 * unregisterHandler when its owner is destroyed, and ObservableBaseLogicBlock forwards dispatched
 * values through sendValue.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeCommonLogicService : MicroService() {

    abstract fun <T> observe(
        blockName: String,
        lifecycleOwner: LifecycleOwner,     // lifecycle
        observer: Observer<T?>
    )

    abstract fun <T> observeWithResumeFilter(
        blockName: String,
        lifecycleOwner: LifecycleOwner,
        onlyResume: Boolean,
        observer: Observer<T?>
    )

    abstract fun <T> observeForever(blockName: String, observer: Observer<T?>)

    abstract fun executeBlock(blockName: String, bundle: Bundle? = null)

    abstract fun sendValue(blockName: String, any: Any?)

    abstract fun registerBlock(logic: BaseLogicBlock)

    abstract fun unregisterHandler(type: String, handler: EventHandler)

    abstract fun removeBlocks(vararg name: String)

    abstract fun <T> removeObserver(blockName: String, observer: Observer<T?>)

}
