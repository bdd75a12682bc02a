/*
 * Base for logic blocks that follow a lifecycle owner and act as event handlers under a block
 * name. A block must be constructed on the main thread. When its owner is destroyed, the block
 * detaches itself from the owner's lifecycle and unregisters from the common logic service.
 */
package com.calverex.smart.homepage.api

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

abstract class BaseLogicBlock(
    lifecycleOwner: LifecycleOwner?,
    private val blockName: String?
) : SimpleLifecycleWrapper(), EventHandler {

    init{
        // Throws during construction on any other thread, before the block is attached to a
        // lifecycle.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw IllegalStateException("Block must be created on the main thread")
        }
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    // Initialized after the observer is registered
    private var proceed: Boolean = true
    private var priority: Int = -1

    fun getBlockName() = blockName.orEmpty()

    fun updateState(proceed: Boolean, priority: Int) {
        this.proceed = proceed
        this.priority = priority
    }

    override fun onDestroy(owner: LifecycleOwner) {
        log("BaseLogicBlock", "owner destroy, remove self:${this.javaClass.name}")
        owner.lifecycle.removeObserver(this)
        serviceOf(AbsHomeCommonLogicService::class)?.unregisterHandler(getBlockName(), this)
    }
}
