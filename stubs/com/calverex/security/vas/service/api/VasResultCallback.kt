/* Stand-in for the value-added-service kit's result callback. */
package com.calverex.security.vas.service.api

fun interface VasResultCallback<T> {
    fun onResult(result: T?)

    companion object {
        @JvmStatic
        fun <T> create(block: (T?) -> Unit) = VasResultCallback<T> { block(it) }
    }
}
