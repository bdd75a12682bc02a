package com.calverex.industry.microapp.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.microapp.util.ServiceLocator

/** Makes a dynamic tab's DynamicViewModel over the page repository. */
class DynamicViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DynamicViewModel(ServiceLocator.getDynamicRepository()) as T
}
