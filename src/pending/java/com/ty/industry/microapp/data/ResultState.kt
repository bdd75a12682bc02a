/*
 * Models a load outcome as loading with a message, success with data, or error with a code and
 * message, and lets a MutableLiveData be set to each state through extension functions that call
 * the companion factories.
 */
package com.ty.industry.microapp.data

import androidx.lifecycle.MutableLiveData

sealed class ResultState<out T> {

    /**
     * Loading and Error extend ResultState<Nothing>, so with covariant T they fit a ResultState of
     * any type.
     */
    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val errorCode: String, val errorMsg: String) : ResultState<Nothing>()

    companion object {
        fun <T> onSuccess(data: T): ResultState<T> = Success(data)
        fun <T> onLoading(loadingMessage: String = ""): ResultState<T> = Loading(loadingMessage)
        fun <T> onAppError(errorCode: String = "", errorMsg: String = ""): ResultState<T> = Error(errorCode, errorMsg)
    }
}

fun <T> MutableLiveData<ResultState<T>>.parseSuccess(result: T) {
    // Assigning value directly means these setters must run on the main thread.
    value = ResultState.onSuccess(result)
}

fun <T> MutableLiveData<ResultState<T>>.parseLoading(loadingMessage: String = "") {
    value = ResultState.onLoading(loadingMessage)
}

fun <T> MutableLiveData<ResultState<T>>.parseError(errorCode: String = "", errorMsg: String) {
    value = ResultState.onAppError(errorCode, errorMsg)
}
