package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelStoreOwner

// Supplies the ViewModelStoreOwner used by viewModels()
class ViewModelOwnerProvider(private val ownerProvider: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner by ownerProvider
