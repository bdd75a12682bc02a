/*
 * Subclasses report a Failure here, and views observe it through the read-only failure LiveData.
 */
package com.calverex.smart.aac.clean.platform.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.aac.clean.core.exception.Failure

abstract class BaseViewModel : ViewModel() {

    private val mutableFailure = MutableLiveData<Failure>()
    val failure: LiveData<Failure> = mutableFailure

    open fun handleFailure(failure: Failure) {
        // Assigning a LiveData value is allowed only on the main thread, so callers must invoke
        // this from there.
        this.mutableFailure.value = failure
    }
}
