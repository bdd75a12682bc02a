/*
 * Wraps an answer with a status code and dispatches it through handle to one of three callbacks.
 * Each factory fills only the fields its status uses.
 */
package com.calverex.smart.sassactivator.accesscontrol.base

/** A loading, successful or failed answer. */
class Resource<out T>(val status: Int, val data: T?, val code: String?, val message: String?) {

    fun handle(
        onLoading: () -> Unit = {},
        onSuccess: (T?) -> Unit = {},
        onFailed: (String?, String?) -> Unit = { _, _ -> }
    ) {
        // Any status other than LOADING or SUCCESS goes to onFailed, not only ERROR.
        when (status) {
            LOADING -> onLoading()
            SUCCESS -> onSuccess(data)
            else -> onFailed(code, message)
        }
    }

    companion object {
        const val SUCCESS = 0
        const val ERROR = 1
        const val LOADING = 2

        fun <T> success(data: T?): Resource<T> = Resource(SUCCESS, data, null, null)

        fun <T> error(code: String?, message: String?): Resource<T> = Resource(ERROR, null, code, message)

        fun <T> loading(): Resource<T> = Resource(LOADING, null, null, null)
    }
}
