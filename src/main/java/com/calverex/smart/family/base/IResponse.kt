/*
 * Result callback: onSuccess gets the data, onError a nullable code and message.
 */
package com.calverex.smart.family.base

interface IResponse<T> {
    fun onSuccess(data: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
