package com.calverex.smart.thingsmart_device_detail.repo

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The side of a suspended repository call that its callback answers: once, with a value or an error.
 */
interface CancellableContinuationExt<T> {
    fun resume(value: T)

    fun resumeWithException(exception: Throwable)
}

/**
 * Answers a waiting coroutine; an answer that comes after the caller was cancelled is dropped.
 */
internal class CancellableContinuationExtImpl<T>(private val continuation: CancellableContinuation<T>) :
    CancellableContinuationExt<T> {
    override fun resume(value: T) {
        if (continuation.isActive) continuation.resume(value)
    }

    override fun resumeWithException(exception: Throwable) {
        if (continuation.isActive) continuation.resumeWithException(exception)
    }
}
