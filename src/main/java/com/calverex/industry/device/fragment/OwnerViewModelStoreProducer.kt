package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * @param lazy lazily supplies the object that owns the store
 */
@Suppress("unused")
internal class OwnerViewModelStoreProducer(
    val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The owner is resolved on the first call and the same Lazy value is reused after.
        return lazy.value.viewModelStore
    }
}
