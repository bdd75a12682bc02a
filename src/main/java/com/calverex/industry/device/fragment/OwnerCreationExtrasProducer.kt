package com.calverex.industry.device.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * @param function an optional function that returns the [CreationExtras] for view model
 * @param lazy the owner of the specific state
 */
@Suppress("unused")
internal class OwnerCreationExtrasProducer(
    private val function: (() -> CreationExtras)?,
    val lazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Order: supplied function, then the owner's default extras, then CreationExtras.Empty for an
     * owner without a default factory.
     */
    override fun invoke(): CreationExtras {
        val factoryPromises = function?.invoke()
        if (factoryPromises != null) {
            return factoryPromises
        }
        // The lazy owner is forced only when the function yields nothing.
        val storeOwner = lazy.value
        return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
