/*
 * Three factories, one per device page, each passing the repository it gets from ServiceLocator to
 * its view model's constructor.
 */
package com.calverex.industry.device.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.device.util.ServiceLocator

/**
 * Build the device pages' view models, each over a new repository of its own.
 */
class DeviceContainerViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because modelClass is never read, so asking this factory for another
     * class fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DeviceContainerViewModel(ServiceLocator.createContainerRepository()) as T
}

class DeviceListViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DeviceListViewModel(ServiceLocator.createListRepository()) as T
}

class DeviceSearchViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DeviceSearchViewModel(ServiceLocator.createSearchRepository()) as T
}
