package com.calverex.industry.device.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * @param fragment the fragment who owns the corresponding ViewModel
 * @param lazy the owner of the corresponding ViewModel type
 */
@Suppress("unused")
internal class OwnerViewModelFactoryProducer(
    val fragment: Fragment,
    val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner: ViewModelStoreOwner = lazy.value
        // An owner without a default factory falls back to the fragment's factory, not the
        // activity's.
        return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
