package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.device.viewmodel.DeviceListViewModelFactory

/**
 * Built once on first access; later lookups reuse this same factory.
 */
private val viewModelFactory: ViewModelProvider.Factory by lazy {
    DeviceListViewModelFactory()
}
