/*
 * Represents an outcome as either Success carrying data or Error carrying a code and message; the
 * companion factories return both as the covariant Result type.
 */
package com.calverex.industry.account.bean

/**
 * 返回值
 */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val errorCode: String, val errorMsg: String) : Result<Nothing>()
    companion object {
        fun <T> onSuccess(data: T): Result<T> {
            return Success(data)
        }

        fun <T> onError(errorCode: String = "", errorMsg: String = ""): Result<T> {
            return Error(errorCode, errorMsg)
        }
    }
}
