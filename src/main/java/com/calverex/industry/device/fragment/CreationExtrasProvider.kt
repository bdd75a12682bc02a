package com.calverex.industry.device.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

// Uses the given extras, else the owner's default extras, else empty extras
class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Supplied extras win even if the owner has defaults; the owner is resolved only when no
        // extras provider was given.
        return extrasProvider?.invoke() ?: (if (ownerLazy.value is HasDefaultViewModelProviderFactory) {
            (ownerLazy.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        })
    }
}
