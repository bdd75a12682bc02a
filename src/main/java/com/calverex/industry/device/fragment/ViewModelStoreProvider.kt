package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

// Resolves the ViewModelStore of the lazily created owner
class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Forces the lazy owner only on first call, not at construction.
        return ownerLazy.value.viewModelStore
    }

}
