package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelStoreOwner

// Supplies the ViewModelStoreOwner used by viewModels()
class ViewModelOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Calls ownerProducer on every invocation; nothing is cached here.
        return ownerProducer.invoke()
    }
}
