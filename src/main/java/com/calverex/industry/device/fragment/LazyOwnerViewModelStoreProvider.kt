package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
       // Reading value initializes the owner once; later calls reuse it.
       return ownerLazy.value.viewModelStore
    }
}
