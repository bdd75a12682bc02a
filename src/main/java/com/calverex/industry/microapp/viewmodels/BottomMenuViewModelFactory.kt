/*
 * Ignores the requested class and builds a BottomMenuViewModel over ServiceLocator's bottom-menu
 * repository.
 */
package com.calverex.industry.microapp.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.microapp.util.ServiceLocator

/** Makes the main screen's BottomMenuViewModel over the app-UI repository. */
class BottomMenuViewModelFactory : ViewModelProvider.Factory {
    /**
     * Unchecked: any other requested class fails only at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BottomMenuViewModel(ServiceLocator.getBottomMenuRepository()) as T
}
