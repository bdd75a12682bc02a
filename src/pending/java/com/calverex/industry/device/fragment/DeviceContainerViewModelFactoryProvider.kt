package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.device.viewmodel.DeviceContainerViewModelFactory

object DeviceContainerViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Returns a new factory instance on every call.
        return DeviceContainerViewModelFactory()
    }
}
