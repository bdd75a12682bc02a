package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * @param function returns the owner object
 */
@Suppress("unused")
internal class OwnerProducer(
    private val function : () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Throws ClassCastException when the function's result is not a ViewModelStoreOwner.
        return function() as ViewModelStoreOwner
    }
}
