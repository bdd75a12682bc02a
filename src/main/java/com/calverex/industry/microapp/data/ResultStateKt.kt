/*
 * Extensions that set a MutableLiveData's value to a Success, Error or Loading state built by the
 * ResultState factories.
 */
@file:JvmName("ResultStateKt")

package com.calverex.industry.microapp.data

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<ResultState<T>>.parseSuccess(result: T) {
    // Assigning value goes through LiveData's setValue, which must run on the main thread.
    value = ResultState.onSuccess(result)
}

fun <T> MutableLiveData<ResultState<T>>.parseError(errorCode: String = "", errorMsg: String) {
    value = ResultState.onAppError(errorCode, errorMsg)
}

fun <T> MutableLiveData<ResultState<T>>.parseLoading(loadingMessage: String = "") {
    value = ResultState.onLoading(loadingMessage)
}
