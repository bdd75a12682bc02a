/*
 * Creates a new SelectProjectViewModel with no arguments, whichever ViewModel class is requested.
 */
package com.calverex.industry.device.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectProjectFactory(
) : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SelectProjectViewModel() as T
    }
}
