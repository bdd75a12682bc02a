package com.calverex.security.armed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The refresh state the security page shares with its pages. */
class SharedViewModel : ViewModel() {
    private val refreshing = MutableLiveData<Boolean>()
    private val refreshResult = MutableLiveData<Boolean>()

    fun refreshingData(): LiveData<Boolean> = refreshing

    fun refreshResultData(): LiveData<Boolean> = refreshResult

    /** A refresh was answered (false: it could not start); the pull ends. */
    fun setRefreshResult(success: Boolean) {
        refreshResult.value = success
        refreshing.value = false
    }
}
