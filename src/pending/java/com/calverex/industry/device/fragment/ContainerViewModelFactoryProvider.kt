package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.device.viewmodel.DeviceContainerViewModelFactory

/**
 * One factory instance, built on first use and shared by every later request.
 */
private val containerViewModelFactory: ViewModelProvider.Factory by lazy {
    DeviceContainerViewModelFactory()
}
