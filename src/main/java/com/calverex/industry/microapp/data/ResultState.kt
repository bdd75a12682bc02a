/*
 * Models a request as Success with data, Loading with a message, or Error with code and message.
 */
package com.calverex.industry.microapp.data

/**
 *  密封类，表示请求结果的状态
 */
sealed class ResultState<out T> {
    /**
     * The factories return the base type ResultState<T>, so callers keep a single type without
     * casting.
     */
    companion object {
        /**
         * 请求成功
         */
        fun <T> onSuccess(data: T): ResultState<T> {
            return Success(data)
        }

        /**
         * 请求错误
         */
        fun <T> onAppError(errorCode: String = "", errorMsg: String = ""): ResultState<T> {
            return Error(errorCode, errorMsg)
        }

        /**
         * 正在请求中
         */
        fun <T> onLoading(loadingMessage: String = ""): ResultState<T> {
            return Loading(loadingMessage)
        }
    }

    data class Success<out T>(val data: T) : ResultState<T>()

    /**
     * Because T is declared out, ResultState<Nothing> fits wherever any ResultState<T> is
     * expected.
     */
    data class Loading(val loadingMessage: String) : ResultState<Nothing>()

    data class Error(val errorCode: String, val errorMsg: String) : ResultState<Nothing>()
}
